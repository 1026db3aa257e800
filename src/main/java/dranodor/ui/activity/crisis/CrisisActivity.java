/*
 * Shows the user's critical-value alerts in a list and removes an entry when its detail request
 * returns code 2019. CrisisValueManager loads the list on create and again whenever a SimpleInfo
 * event aimed at this screen arrives, answering through onBack codes 300 and 301. Tapping an
 * item's look action calls crisisInfo, which queues that item's critical number in pendingCrisNos
 * before running CrisisInfoManager; codes 2019 and 2020 each take the oldest number off the queue.
 */
package dranodor.ui.activity.crisis;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.LinkedList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ToastUtil;

import dranodor.R;
import dranodor.net.manager.crisis.CrisisInfoManager;
import dranodor.net.manager.crisis.CrisisValueManager;
import dranodor.ui.adapter.crisis.CrisisAdapter;
import dranodor.ui.info.SimpleInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 危急值提醒
 */
public class CrisisActivity extends MBaseNormalBar implements CrisisAdapter.OnLookListener {

    private RefreshList mLv;
    private SwipeRefreshLayout mSr;
    private CrisisAdapter crisisAdapter;
    private CrisisValueManager crisisValueManager;
    private CrisisInfoManager crisisInfoManager;
    /**
     * Critical numbers of requests still waiting for a reply; each reply polls one, so replies
     * stay matched only while they arrive in request order.
     */
    private final LinkedList<String> pendingCrisNos = new LinkedList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mdoc_activity_doc_crisis);
        initViews();
        setBarColor();
        setBarBack();
        setBarTvText(1, "危急值提醒");
        doRequest();
        // The check avoids a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        mLv = (RefreshList) findViewById(R.id.lv);
        mSr = (SwipeRefreshLayout) findViewById(R.id.sr);
        // Pull-to-refresh is turned off; reloads come only from the SimpleInfo event.
        mSr.setEnabled(false);
        crisisAdapter = new CrisisAdapter();
        crisisAdapter.setListener(this);
        mLv.setAdapter(crisisAdapter);
    }

    @Override
    protected void doRequest() {
        // Created once; each call runs the same list request again.
        if (crisisValueManager == null) {
            crisisValueManager = new CrisisValueManager(this);
        }
        crisisValueManager.execute();
    }

    @Override
    public void onBack(int what, Object result, String error, String msg) {
        switch (what) {
            case 300:
                List datas = (List) result;
                crisisAdapter.setData(datas);
                // The empty view shows when the loaded list has no items.
                loadingSucceed(crisisAdapter.getData().size() == 0, R.mipmap.loagding_empty, "您暂无危急值信息", true);
                break;
            case 301:
                loadingFailed();
                break;
            case 2019:
                // Removes the item of the oldest pending crisisInfo call, in request order.
                crisisAdapter.remove(pendingCrisNos.poll());
                break;
            case 2020:
                // A failure still polls, so the next reply lines up with the next queued number;
                // the server's error text is shown.
                pendingCrisNos.poll();
                ToastUtil.showToast(error);
                break;
        }

        super.onBack(what, result, error, msg);
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(SimpleInfo message) {
        // Events aimed at other screens are ignored.
        if (!message.isTarget(this)) {
            return;
        }
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setOnLookListener(int position) {
        crisisInfo(position);
    }

    // 按选中条目的危急值编号发起请求
    private void crisisInfo(int position) {
        if (crisisInfoManager == null) {
            crisisInfoManager = new CrisisInfoManager(this);
        }
        // Queued so that code 2019 can remove this item.
        String selectCrisNo = crisisAdapter.getItem(position).getCriticalNo();
        pendingCrisNos.add(selectCrisNo);
        // The manager is shared, so each tap overwrites its number before execute.
        crisisInfoManager.setCriticalNo(selectCrisNo);
        crisisInfoManager.execute();
    }
}
