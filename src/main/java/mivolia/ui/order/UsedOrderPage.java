/*
 * Lists a patient's commonly used prescriptions, filtered by a keyword box, with pull-to-refresh,
 * load-more and import into the prescription screens. Every request reads the current trimmed
 * keyword and the patient id. KeywordWatcher runs a new search from the first page on each text
 * change, showing a progress dialog. In onBack, code 302 replaces or extends the list depending on
 * the task's page, and code 303 shows a toast and marks the load failed. Tapping an item stores
 * it; in mode "1" a confirmation dialog must approve the import first, and sending posts a
 * PreDrugEvent of type 3, then finishes the host activity.
 */
package mivolia.ui.order;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

import com.list.library.listener.OnLoadingListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import mivolia.R;
import mivolia.net.pre.CommonUsedTask;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.imple.CommonPersAdapter;
import mivolia.ui.event.PreDrugEvent;

import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ToastUtil;

/**
 * 常用处方
 */

public class UsedOrderPage extends MBaseViewPage implements CommonPersAdapter.CommonClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private EditText keywordEdit;
    private CommonPersAdapter adapter;
    private CommonUsedTask usedOrderRequest;
    private String mode;
    private HintDialog confirmDialog;
    /**
     * Parsed with Integer.parseInt, so the string passed in must be a decimal integer or the
     * constructor throws NumberFormatException.
     */
    private int patientId;

    /**
     * Set on each tap and read when the dialog is confirmed, so the import uses the last order
     * tapped.
     */
    private RecipeUsedOrder selectedOrder;
    private Activity hostActivity;

    public UsedOrderPage(Context context, String mode, String patientId) {
        super(context,true);
        // The context must be an Activity; the cast fails otherwise, and sendToPrescribe finishes
        // it.
        hostActivity= (Activity) context;
        this.mode=mode;
        this.patientId= Integer.parseInt(patientId);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_comm_pres);
        initViews();
        // The first request runs on the task's starting page, so its results fill the list through
        // setData.
        doRequest();
    }

    private void initViews() {

        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView= (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        keywordEdit = (EditText) findViewById(R.id.key_et);

        adapter=new CommonPersAdapter();
        recyclerView.setAdapter(adapter);

        // Each edit triggers a new search through KeywordWatcher, in addition to the requests made
        // by paging and refresh.
        keywordEdit.addTextChangedListener(new KeywordWatcher());

        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(refreshLayout);
        setLayoutRefresh(refreshLayout);
        adapter.setOnLoadingListener(new PageLoadListener());

        adapter.setOnItemClickListener(true);
        adapter.setPerClickListener(this);
    }

    class PageLoadListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean canRefush) {
            if (canRefush) {
                // Refresh resets to the first page so the list is replaced; load-more keeps the
                // page so results are appended.
                usedOrderRequest.resetPage();
            }
            doRequest();
        }
    }

    private void sendToPrescribe() {
        PreDrugEvent event = new PreDrugEvent();
        for (int i = 0; i < selectedOrder.usedOrderInfoList.size(); i++) {
            // Copies each entry's admission into drugAdmission so the posted list carries the
            // value in that field too.
            selectedOrder.usedOrderInfoList.get(i).drugAdmission=selectedOrder.usedOrderInfoList.get(i).admission;
        }
        event.orders = selectedOrder.usedOrderInfoList;
        event.type = 3;
        event.setTargets(RadicPerChineseActivity.class, RadicPerWesternActivity.class);
        EventBus.getDefault().post(event);
        hostActivity.finish();
    }

    @Override
    public void onClick(int position) {
        selectedOrder = (RecipeUsedOrder) adapter.getItem(position);
        if ("1".equals(mode)) {
            // Built once on first use and reused; its button result arrives in onDialogBack below.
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
        if (usedOrderRequest==null) {
            usedOrderRequest=new CommonUsedTask(this);
        }
        // Paging and refresh reuse one task instance. This call passes the current trimmed keyword.
        usedOrderRequest.setUsedNameAndType(keywordEdit.getText().toString().trim(),patientId);
        usedOrderRequest.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String showMessage, String code) {
        switch (requestCode) {
            case 302:
                List<RecipeUsedOrder> orders= (List<RecipeUsedOrder>) result;
                // A first-page response replaces the list, for example after a keyword change;
                // later pages append, and hasNextPage sets whether load-more remains.
                if (usedOrderRequest.isFirstPage())
                    adapter.setData(orders);
                else
                    adapter.addData(orders);
                adapter.setLoadMore(usedOrderRequest.hasNextPage());
                // Closes the dialog shown by KeywordWatcher once results are in.
                dialogDismiss();
                loadingSucceed((adapter.getChildCount() == 0), "您暂时没有相关处方", true);
                break;
            case 303:
                ToastUtil.showToast(showMessage);
                loadingFailed();
                break;
        }
        // Called for both codes so the refresh or loading indicator stops either way.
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

    class KeywordWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, so " abc " searches as "abc", and whitespace-only input sends an empty
            // keyword.
            String keyStr=s.toString().trim();
            dialogShow();
            usedOrderRequest.setUsedNameAndType(keyStr,patientId);
            // Resetting before execute makes the response count as a first page, so it replaces
            // the earlier keyword's results instead of appending to them.
            usedOrderRequest.resetPage();
            usedOrderRequest.execute();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
