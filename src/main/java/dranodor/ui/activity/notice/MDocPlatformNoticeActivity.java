/*
 * Lists notices from DocNoticeManager in a DocNoticeAdapter, page by page. onCreate wires item
 * taps, refresh and load-more, then makes the first request. On code 300, onBack replaces the list
 * for the first page or appends to it for later ones. A tapped notice goes to MDocNoticeActivity,
 * which shows it without loading again.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

import dranodor.R;
import dranodor.net.manager.notice.DocNoticeManager;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.ui.adapter.notice.DocNoticeAdapter;

/**
 * 平台公告: the notices, newest first, page by page; a tap opens one.
 */
public class MDocPlatformNoticeActivity extends MBaseNormalBar {
    private RefreshList lv;
    private TextView emptyTv;
    private DocNoticeAdapter adapter;
    private DocNoticeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_list, true);
        setBarTvText(1, "平台公告");
        setBarColor();
        setBarBack();
        lv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        adapter = new DocNoticeAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is passed as the bean, so the detail screen skips its own request.
                ActivityNavigator.startActivity(MDocNoticeActivity.class, adapter.getItem(position));
            }
        });
        lv.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading(boolean isRefresh) {
                // Refresh resets the manager to the first page; load-more executes without a
                // reset.
                if (isRefresh) {
                    manager.resetPage();
                }
                manager.execute();
            }
        });
        manager = new DocNoticeManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        if (what == 300) {
            List<DocNoticeDetails> list = (List<DocNoticeDetails>) obj;
            // The first page replaces the adapter data; later pages append.
            if (manager.isFirstPage()) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
            // Load-more stays on only while the manager reports another page.
            lv.setLoadMore(manager.hasNextPage());
            // The empty view follows the merged count, not this page alone.
            emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            loadingSucceed(false, false);
        } else {
            loadingFailed();
        }
        // Runs on both success and failure.
        lv.onRenovationComplete();
        super.onBack(what, obj, msg, extra);
    }
}
