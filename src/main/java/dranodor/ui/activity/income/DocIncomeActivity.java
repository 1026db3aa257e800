/*
 * Lists the doctor's income records from DocIncomeManager in a DocIncomeAdapter. The first request
 * runs in onCreate. Pull-to-refresh resets the manager's page first, while load-more runs execute
 * as is. On code 300, onBack replaces the list for the first page or appends to it for later ones.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.income.DocIncomeManager;
import dranodor.net.res.income.IncomeSourceRes;
import dranodor.ui.adapter.income.DocIncomeAdapter;

/**
 * 我的收入: the doctor's income, newest first, page by page.
 */
public class DocIncomeActivity extends MBaseNormalBar {
    private RefreshList lv;
    private TextView emptyTv;
    private DocIncomeAdapter adapter;
    private DocIncomeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_list, true);
        setBarTvText(1, "我的收入");
        setBarColor();
        setBarBack();
        lv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        adapter = new DocIncomeAdapter();
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading(boolean isRefresh) {
                // Only a refresh goes back to the first page; a load-more leaves page handling to
                // the manager.
                if (isRefresh) {
                    manager.resetPage();
                }
                manager.execute();
            }
        });
        manager = new DocIncomeManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        // Code 300 is success; any other code shows the failed state.
        if (what == 300) {
            List<IncomeSourceRes> list = (List<IncomeSourceRes>) obj;
            if (manager.isFirstPage()) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
            // Load-more stays on only while the manager reports another page, and the empty view
            // follows the merged count.
            lv.setLoadMore(manager.hasNextPage());
            emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            loadingSucceed(false, false);
        } else {
            loadingFailed();
        }
        // Runs on both paths.
        lv.onRenovationComplete();
        super.onBack(what, obj, msg, extra);
    }
}
