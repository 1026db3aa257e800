/*
 * Shows a paged list of prescriptions filtered by one audit status, with pull-to-refresh and
 * load-more. onViewCreated builds the adapter and a RecipeListTask bound to that status, and
 * doRequest runs the task. Results return through onBack: code 302 carries a page of rows, and any
 * other code puts the page into its failed state. The requested flag is shared by onOption and
 * onData, so the page loads only once when first shown, and outside code can reset or reload it
 * later.
 */
package mivolia.ui.prescribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.list.library.listener.OnLoadingListener;

import java.util.List;

import mivolia.R;
import mivolia.net.pre.RecipeListTask;
import mivolia.ui.adapter.prescribe.PreCheckAdapter;

import modulebase.ui.pages.MBaseViewPage;

public class PreCheckPage extends MBaseViewPage {


    private PreCheckAdapter adapter;

    private RecipeListTask request;

    private int type;

    /**
     * Set by doRequest and cleared by onData. onOption checks it so the page is fetched only on
     * its first showing, and the "0" and "2" signals check it so they act only on a page that has
     * already loaded.
     */
    private boolean requested;//是否已请求过



    public PreCheckPage(Context context,int type) {
        super(context, true);
        this.type = type;
    }

    @Override
    public void doRequest() {
        requested = true;
        request.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String message, String url) {
        switch (requestCode) {
            case 302:
                List list = (List) result;
                // The first page replaces the adapter's rows and later pages are appended, so a
                // refresh that reset the page counter clears out the old list.
                if (request.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                boolean isMore = request.hasNextPage();
                adapter.setLoadMore(isMore);
                loadingSucceed(false, false);
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs after both the success and the failure branch, so the refresh or load-more
        // indicator always stops.
        adapter.onRenovationComplete();
        super.onBack(requestCode, result, message, url);
    }


    @Override
    public void onData(String... datas) {
        // The caller must pass at least one value, because only the first is examined.
        switch (datas[0]) {
            // "2" falls through into the "1" reset only when the page has already loaded. For
            // example, "2" before any load does nothing, while "2" after a load clears requested,
            // rewinds the task to page one and puts the page back into its not-loaded state.
            case "2":
                if (!requested) {
                    break;
                }
            case "1":
                requested = false;
                request.resetPage();
                loadingRest();
                break;
            // Reloads immediately, but only on a page that has loaded before. requested is cleared
            // and then set again by doRequest.
            case "0":
                if (!requested) {
                    break;
                }
                requested = false;
                doRequest();
                break;
            default:
                break;
        }
    }


    @Override
    public void onOption(int stateValue) {
        // Showing the page again after a load does not refetch; only the refresh, load-more and
        // onData paths do.
        if (requested) {
            return;
        }
        doRequest();
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_rc_swipe_layout);
        RecyclerView refreshView = (RecyclerView) findViewById(R.id.view_rv);
        adapter = new PreCheckAdapter();
        adapter.setRecyclerView(refreshView);
        adapter.setOpenRefresh();
        adapter.setOnLoadingListener(new PreCheckLoadListener());
        adapter.setRecyclerViewType(context, 1);
        refreshView.setAdapter(adapter);

        request = new RecipeListTask(this);
        request.setAuditStatus(type);
        // Only status 0 loads on creation. Pages for other statuses wait until onOption is called.
        if (type == 0) {
            doRequest();
        }
    }


    /**
     * 刷新与加载更多
     */
    class PreCheckLoadListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean canLoad) {
            // When canLoad is true, the page counter is reset so the first page is fetched again;
            // when it is false, the task continues with the next page.
            if (canLoad) {
                request.resetPage();
            }
            doRequest();
        }

    }

}
