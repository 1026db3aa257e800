/*
 * Shows a paged, pull-to-refresh list of consultations loaded through loadContinuation. pageType
 * chooses the status codes and the recipe flag. onViewCreated builds the list, creates a
 * ConsultList that calls back into this page, sets the query once and sends the first request.
 * Replies arrive in onBack, with 500 for data and 501 for failure. A reset page counter marks a
 * reload, so onBack replaces the rows, while load-more appends them. onData maps numeric event
 * codes to in-place row updates or a reload from page one.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.library.baseui.util.number.NumberParser;
import com.list.library.listener.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.consult.ConsultList;
import brirolin.ui.adapter.MDocContinuedAdapter;

import modulebase.ui.pages.MBaseViewPage;

/**
 * Description: 复诊页面
 */

public class MDocContinuedConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Chooses the status codes in onViewCreated and is passed to the adapter.
     */
    private int pageType;

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRv;
    private MDocContinuedAdapter consultAdapter;
    private ConsultList consultsManager;

    public MDocContinuedConsultPager(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType;
    }

    //二级刷新
    public void doRequestRest() {
        // This method is public, so a caller may reach it before onViewCreated has created
        // consultsManager; such calls do nothing.
        if (consultsManager == null) {
            return;
        }
        consultsManager.resetPage();
        doRequest();
    }

    @Override
    public void doRequest() {
        // Re-runs the query set once in onViewCreated. Paging and reset state come from resetPage
        // alone.
        consultsManager.execute();
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_consult);

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));

        consultAdapter = new MDocContinuedAdapter(context, pageType);
        mRv.setAdapter(consultAdapter);
        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadingListener());

        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));

        mSwipeRefresh.setOnRefreshListener(this);

        // Created after the views, because its replies reach onBack, which uses mSwipeRefresh and
        // consultAdapter.
        consultsManager=new ConsultList(this);

        // Pages 1 and 2 send the same codes and differ only in setOpenRecipe. A pageType outside 0
        // to 3 sets no query but still calls doRequest.
        switch (pageType){
            case 0:
                consultsManager.loadContinuation("1","2");
                break;
            case 1:
                consultsManager.loadContinuation("3","4","6");
                consultsManager.setOpenRecipe(false);
                break;
            case 2:
                consultsManager.loadContinuation("3","4","6");
                consultsManager.setOpenRecipe(true);
                break;
            case 3:
                consultsManager.loadContinuation("-1","-3");
                break;
        }
        doRequest();
    }

    @Override
    public void onData(String... strings) {
        // strings[0] is the event code, and the later entries are its arguments. For example, code
        // 6 passes three values to updateReadCount.
        int eventType = NumberParser.parseInt(strings[0]);
        // Events that arrive before onViewCreated are ignored.
        if (consultAdapter == null) {
            return;
        }
        switch (eventType) {
            case 1:
                consultAdapter.updateIllName(strings[1], strings[2]);
                break;
            case 2:
                if (consultsManager == null) {
                    return;
                }
                // Code 2 reloads only pageType 3. The other pages ignore it.
                if (pageType != 3) {
                    return;
                }
                doRequestRest();
                break;
            case 3:
            case 4:
            case 7:
                doRequestRest();
                break;
            case 5:
                // doRequestRest resets the page again, so code 5 does the same first-page reload
                // as codes 3, 4 and 7.
                consultsManager.resetPage();
                doRequestRest();
                break;
            case 6:
                //已读
                consultAdapter.updateReadCount(strings[1],strings[2], strings[3]);
                break;
            case 8:
                //推送 咨询内容(回复)
                consultAdapter.updateReplyCountPush(strings[1], strings[2]);
                break;
            case 9:
                //删除
                consultAdapter.deleteConsult(strings[1]);
                break;
            case 10:
            case 11:
                consultAdapter.updateIsRead(strings[1]);
                break;
            case 12:
                //修改回复状态
                consultAdapter.updateConsultComplete(strings[1]);
                break;
        }
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean refresh) {
            // true restarts at page one so onBack replaces the rows; false asks for the next page,
            // which is appended.
            if (refresh) {
                consultsManager.resetPage();
            }
            doRequest();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only this list, from page one.
        doRequestRest();
    }

    @Override
    public void onBack(int what, Object data, String msg, String error) {
        // The spinner is stopped for both success and failure.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        switch (what) {
            case 500:
                List consults = (List) data;
                // isFirstPage is true after resetPage, so a pull-to-refresh or a reload code
                // replaces the rows, while load-more appends.
                if (consultsManager.isFirstPage()) {
                    consultAdapter.setData(consults);
                } else {
                    consultAdapter.addData(consults);
                }
                consultAdapter.setLoadMore(consultsManager.hasNextPage());
                // The empty state depends on the total rows after merging, so an empty later page
                // keeps the rows already shown.
                loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
                break;
            case 501:
                loadingFailed();
                break;
        }
        // Ends the adapter's refresh or load state whatever the result code is.
        consultAdapter.onRenovationComplete();
        super.onBack(what, data, msg, error);
    }
}
