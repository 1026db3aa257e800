/*
 * Lists a patient's recent prescriptions with pull-to-refresh and load-more, and imports a chosen
 * one into the prescription screens. One HistoryPresTask is created on first request and reused,
 * so its page state decides in onBack whether code 302 results replace or extend the list; code
 * 303 shows a toast and marks the load failed. Tapping an item stores it in selectedOrder; in mode
 * "1" a confirmation dialog warns that importing overwrites the current drugs, and only its
 * confirming callback sends. Sending posts a PreDrugEvent of type 3 aimed at the Chinese and
 * Western prescription activities, then finishes the host activity.
 */
package mivolia.ui.order;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import mivolia.R;
import mivolia.net.pre.HistoryPresTask;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.imple.HistorPresAdapter;
import mivolia.ui.event.PreDrugEvent;

import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ToastUtil;

/**
 * 最近处方
 */

public class HistoryPresPage extends MBaseViewPage implements HistorPresAdapter.HistorClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private TextView emptyView;
    private HistorPresAdapter adapter;
    private HistoryPresTask historyRequest;
    private String patientName, patientCode;
    private String mode;
    private HintDialog confirmDialog;
    /**
     * Parsed in the constructor with Integer.parseInt, so "12" becomes 12 and a non-numeric string
     * throws NumberFormatException.
     */
    private int patientId;
    /**
     * Overwritten on each tap and read when the dialog is confirmed, so the import uses the last
     * order tapped.
     */
    private RecipeOrderVO selectedOrder;
    private Activity hostActivity;

    public HistoryPresPage(Context context, String patientName, String patientCode, String mode, String patientId) {
        super(context,true);
        // The context must be an Activity; the cast fails otherwise, and sendToPrescribe later
        // finishes it.
        hostActivity= (Activity) context;
        this.patientName=patientName;
        this.patientCode=patientCode;
        this.mode=mode;
        this.patientId= Integer.parseInt(patientId);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_his_pres);
        initViews();
        // The first request runs on the task's starting page, so its response fills the list
        // through setData.
        doRequest();
    }

    private void initViews() {

        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView= (RecyclerView) findViewById(R.id.view_rv);
        emptyView= (TextView) findViewById(R.id.empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter=new HistorPresAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(refreshLayout);
        setLayoutRefresh(refreshLayout);
        adapter.setOnLoadingListener(new HistoryLoadListener());

        adapter.setOnItemClickListener(true);
        adapter.setPerClickListener(this);
    }

    class HistoryLoadListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean canRefush) {
            //如果允许刷新
            if (canRefush) {
                // Refresh resets the task to the first page so onBack replaces the list; load-more
                // keeps the page and the results are appended.
                historyRequest.resetPage();
            }
            doRequest();
        }
    }

    private void sendToPrescribe() {
        PreDrugEvent event = new PreDrugEvent();
        for (int i = 0; i < selectedOrder.drugList.size(); i++) {
            // Copies each drug's admission into drugAdmission so the posted list carries the value
            // in that field too.
            selectedOrder.drugList.get(i).drugAdmission=selectedOrder.drugList.get(i).admission;
        }
        event.orders = selectedOrder.drugList;
        event.type = 3;
        event.setTargets(RadicPerChineseActivity.class, RadicPerWesternActivity.class);
        // The event is posted before the host activity is finished.
        EventBus.getDefault().post(event);
        hostActivity.finish();
    }

    @Override
    public void onClick(int position) {
        selectedOrder = (RecipeOrderVO) adapter.getItem(position);
        if ("1".equals(mode)) {
            // Built once on first use and reused afterwards; its button result arrives in this
            // page's onDialogBack.
            if (confirmDialog==null) {
                confirmDialog = new HintDialog(context);
                confirmDialog.setMsg("提示", "导入处方后会覆盖掉您当前处方内已存在的药材确定导入吗");
                confirmDialog.setButtons("取消", "导入");
                confirmDialog.setMsgGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                confirmDialog.setOnDialogBackListener(this);
            }
            confirmDialog.show();
            return;
        }
        sendToPrescribe();
    }


    @Override
    public void doRequest() {
        if (historyRequest==null) {
            historyRequest=new HistoryPresTask(this);
        }
        // Patient details are set again before every execute on the same task, so paging state
        // carries across calls.
        historyRequest.setPatientAndOrderType(patientName,patientCode,patientId);
        historyRequest.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String showMessage, String code) {
        dialogDismiss();
        switch (requestCode) {
            case 302:
                List<RecipeOrderVO> orders= (List<RecipeOrderVO>) result;
                // A first-page response replaces the list and later pages append; hasNextPage then
                // decides whether load-more stays enabled.
                if (historyRequest.isFirstPage())
                    adapter.setData(orders);
                else
                    adapter.addData(orders);
                adapter.setLoadMore(historyRequest.hasNextPage());
                // The empty message shows when the adapter holds no items after the update.
                loadingSucceed((adapter.getChildCount() == 0), "您暂时没有相关处方", true);
                break;
            case 303:
                ToastUtil.showToast(showMessage);
                loadingFailed();
                break;
        }
        // Called for both codes so the refresh or loading indicator stops whether the request
        // succeeded or failed.
        adapter.onRenovationComplete();
        super.onBack(requestCode, result, showMessage, code);
    }

    @Override
    public void onDialogBack(int dialogRequest, int which, String... buttonName) {
        // Only which == 2 imports the stored order; any other value does nothing.
        if (which == 2) {
            sendToPrescribe();
        }
    }
}
