/*
 * Lists the doctor's common prescriptions of one usedType, with keyword search, swipe refresh and
 * load-more, and opens an editor when an item is tapped. onViewCreated runs initViews and then
 * doRequest, which creates the CommonUsedTask and loads with an empty keyword. The search watcher
 * and load listener use that task, so they rely on doRequest having run. The page registers with
 * EventBus in initViews and unregisters in onDestory, and add, edit and delete events from
 * elsewhere patch the list in place.
 */
package mivolia.ui.prescribe.commonused;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.list.library.listener.OnItemClickListener;
import com.list.library.listener.OnLoadingListener;

import java.util.List;

import mivolia.R;
import mivolia.net.pre.CommonUsedTask;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.adapter.prescribe.imple.CommonPersAdapter;
import mivolia.ui.event.RecipeUsedEvent;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用方选择界面
 */
public class CommonUsedPage extends MBaseViewPage implements OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText searchEdit;
    private CommonPersAdapter adapter;

    private CommonUsedTask request;


    /**
     * Checked against event orders in the EventBus handler: 1 pairs with "CHINESE_USED" and 2 with
     * "WESTERN_USED". It is also sent with every list request.
     */
    private int usedType;

    private RecipeUsedOrder selectedOrder;//当前选中的常用方

    private TextView emptyView;

    public CommonUsedPage(Context context,int usedType) {
        super(context, true);
        this.usedType = usedType;
    }


    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = (TextView) findViewById(R.id.empty_tv);
        emptyView.setText("空空如也");
        searchEdit = (EditText) findViewById(R.id.key_et);

        adapter = new CommonPersAdapter(1);
        recyclerView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new SearchTextWatcher());


        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(refreshLayout);
        setLayoutRefresh(refreshLayout);
        adapter.setOnLoadingListener(new CommonUsedLoadListener());
        adapter.setOnItemClickListener(this);
        //注册eventbus
        EventBus.getDefault().register(this);
    }


    /**
     * 搜索关键字变化
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change sends a new first-page request with the trimmed keyword. For
            // example, "  abc " searches for "abc", and clearing the field searches with an empty
            // keyword.
            String key = s.toString().trim();
            request.setUsedNameAndType(key, usedType);
            request.resetPage();
            request.execute();
            dialogShow();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 刷新与加载更多
     */
    class CommonUsedLoadListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean canLoad) {
            // canLoad true rewinds to the first page for a refresh; false continues to the next
            // page with the current keyword.
            if (canLoad) {
                request.resetPage();
            }
            request.execute();
        }

    }


    @Override
    public void doRequest() {
        // The task is created on the first call and reused after that, and each call resets the
        // keyword to empty.
        if (request == null) {
            request = new CommonUsedTask(this);
        }
        request.setUsedNameAndType("", usedType);
        request.execute();
    }


    @Override
    public void onBack(int requestCode, Object result, String message, String url) {
        switch (requestCode) {
            case 302:
                List list = (List) result;
                if (request.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                boolean isMore = request.hasNextPage();
                adapter.setLoadMore(isMore);
                dialogDismiss();
                loadingSucceed(false, false);
                // After the merge, an empty adapter hides the list and shows the empty text; any
                // rows bring the list back.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case 303:
                ToastUtil.showToast(message);
                loadingFailed();
                break;
            default:
                break;
        }
        adapter.onRenovationComplete();
        super.onBack(requestCode, result, message, url);
    }



    @Override
    public void onItemClickListener(View view, int position) {
        // The tapped order is kept and passed to the edit activity.
        selectedOrder = (RecipeUsedOrder) adapter.getItem(position);
        ActivityNavigator.startActivity(CommonEditPreActivity.class, selectedOrder);
    }

    /**
     * 对常用方的 增删改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RecipeUsedEvent event) {
        // Events aimed at another page are ignored. Because && binds tighter than ||, an event is
        // then handled only when its order type matches this page, for example a "WESTERN_USED"
        // order on a page with usedType 2.
        if (!event.isTarget(this)) {
            return;
        }
        if (usedType == 1 && "CHINESE_USED".equals(event.usedOrder.usedType) || usedType ==2 && "WESTERN_USED".equals(event.usedOrder.usedType)){
            switch (event.type) {
                // An add is inserted at the top of the list. If the list is empty, the page
                // reloads from the server instead.
                case 0:
                    //添加
                    if (adapter.getItemCount() == 0) {
                        //如果当前列表数据为为空 则重新刷新
                        doRequest();
                        return;
                    }
                    adapter.addData(0, event.usedOrder);
                    break;
                case 1:
                    //修改
                    adapter.updateData(event.usedOrder);
                    break;
                // After removing the order, the page shows its empty state when the adapter has no
                // children left.
                case 2:
                    //删除
                    adapter.delData(event.usedOrder);
                    //跟新界面(没有数据)
                    loadingSucceed(adapter.getChildCount() == 0, R.mipmap.loagding_empty, "空空如也", true);
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_common_users);
        initViews();
        doRequest();
    }
}
