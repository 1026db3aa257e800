/*
 * Lists the doctor's prescription orders for one list status, with swipe refresh, load-more and a
 * separate count request. The doctor acts on an order by tapping its status: onStatusClick records
 * the order and a mode, and showTipDialog asks for confirmation. onDialogBack then either sends a
 * recall or a PreDetailsTask for the order. onBack receives every network result by request code;
 * code 202 stores the returned order and requests its consult or continuation details, and codes
 * 500 and 300 turn those details into a PreSubmitBean that opens the prescribing activity.
 * selectedOrder and mode carry state across these asynchronous steps.
 */
package mivolia.ui.prescribe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.list.library.listener.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.consult.ConsultDetailsTask;
import mivolia.net.consult.ContinuationInfoTask;
import mivolia.net.pre.PreDetailsTask;
import mivolia.net.pre.RecallRecipeTask;
import mivolia.net.pre.RecipeCountTask;
import mivolia.net.pre.RecipeListTask;
import mivolia.net.res.consult.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.adapter.prescribe.PrescriptsAdapter;
import mivolia.ui.bean.consult.ConsultsRes;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import brirolin.net.res.consult1.ConsultInfo;

public class PrescriptsPage extends MBaseViewPage implements PrescriptsAdapter.OnClickStatusListener{

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private PrescriptsAdapter adapter;

    private RecipeListTask listRequest;

    private RecallRecipeTask recallRequest;

    private ContinuationInfoTask detailRequest;


    private PreDetailsTask cancelRequest;

    private HintDialog dialog;

    private ConsultDetailsTask consultContinuationRequest;


    /**
     * Set on each status tap and replaced again by the order that arrives with result code 202.
     * The submit methods read it after the detail response, so it must still point to the same
     * order at that moment.
     */
    private RecipeOrderVO selectedOrder;//当前选中的处方单
    /**
     * 已拒绝或已召回 已审核 审核中
     * 0 1 2
     * */
    private int mode;

    public PrescriptsPage(Context context,int type) {
        super(context, true);
        this.type = type;
    }

    /**
     * Passed to listRequest.setListStatus in doRequest, so every full reload filters by this
     * status.
     */
    private int type;

    private RecipeCountTask countRequest;



    /**
     * Must run before doRequest. Until it has created listRequest, doRequest returns without doing
     * anything.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        adapter = new PrescriptsAdapter(context);
        recyclerView.setAdapter(adapter);
        setLayoutRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener());

        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh();
        adapter.setOnLoadingListener(new PrescriptsLoadListener());
        adapter.setOnClickStatusListener(this);
        adapter.setOnItemClickListener(true);

        listRequest = new RecipeListTask(this);

        countRequest = new RecipeCountTask(this);
    }

    /**
     * 去处方拉取的界面
     * */
    private void submitContinuation(ContinuationsRes result){
        // Merges the continuation detail result, which supplies remark, attachments, patient and
        // area, with selectedOrder, which supplies the doctor, age, gender, mobile and order ids.
        // For example, a result with two attachments gives a bean whose imageUrls holds those two
        // file URLs in order.
        PreSubmitBean bean = new PreSubmitBean();
        bean.consultContent = result.remark;
        bean.imageUrls = new ArrayList<>();
        for (AttaRes attaRes : result.attaList) {
            bean.imageUrls.add(attaRes.attaFileUrl);
        }

        bean.userDocVo = selectedOrder.userDoc;
        bean.reopenFlag = true;
        bean.patId = result.patId;
        bean.compatId = result.compatId;
        bean.compatName = result.commpatName;

        bean.compatGender = selectedOrder.compatGender;
        bean.compatAge = selectedOrder.compatAge;
        bean.compatMobile = selectedOrder.compatMobile;
        bean.compatAddress = result.compatAreaName;
        bean.bizId = selectedOrder.bizId;
        bean.bizType = "CONTINUATION_PRESCRIPTION";
        bean.orderType = selectedOrder.orderType;
        bean.orderId = selectedOrder.id;
        // The earlier drugs, diagnosis and TCM dosage are copied only when the doctor chose to
        // reuse them. Mode -1, set by the other dialog button, leaves these fields unset so
        // prescribing starts empty.
        if (mode == 0) {
            bean.drugList = selectedOrder.drugList;
            bean.diagnosis = selectedOrder.diagnosis;
            bean.tcmDosage = selectedOrder.tcmDosage;
            bean.tcmAdmission = selectedOrder.tcmAdmission;
        }

        // The target activity is looked up by name through the application, not referenced by
        // class.
        ActivityNavigator.startActivity(application.getActivityClass("RadicPerActivity"), bean);
    }


    /**
     * 咨询选择处方页面
     * */
    private void submitConsult(ConsultsRes result) {
        // Consult version of submitContinuation. The patient, content, images and doctor come from
        // the consult detail, and only the order type and id come from selectedOrder. In mode 0
        // the diagnosis code is copied as well.
        PreSubmitBean bean = new PreSubmitBean();
        ConsultInfo consultInfo = result.consultInfo;
        bean.reopenFlag = true;
        bean.consultContent = consultInfo.consultContent;
        bean.illnessName = consultInfo.getIllnessName();
        bean.imageUrls = result.getImageUrls();
        bean.userDocVo = result.userDocVo;
        bean.patId = consultInfo.patId;
        bean.compatId = consultInfo.compatId;
        bean.compatName = consultInfo.consulterName;
        bean.compatGender = consultInfo.consulterGender;
        bean.compatAge = consultInfo.consulterAge;
        bean.compatMobile = consultInfo.consulterMobile;
        bean.compatAddress = consultInfo.areaName;
        bean.bizId = consultInfo.id;
        bean.bizType = "CONSULT_CONTINUATION";
        bean.orderType = selectedOrder.orderType;
        bean.orderId = selectedOrder.id;
        if (mode == 0) {
            bean.diagnosis = selectedOrder.diagnosis;
            bean.diagnosisCode = selectedOrder.diagnosisCode;
            bean.drugList = selectedOrder.drugList;

            //中医诊断
            bean.tcmDosage = selectedOrder.tcmDosage;
            bean.tcmAdmission = selectedOrder.tcmAdmission;
        }
        ActivityNavigator.startActivity(application.getActivityClass("RadicPerActivity"), bean);
    }



    /**
     * The dialog is created once and reused, but its buttons and text are set again on each call
     * from the current mode. Its button presses come back to onDialogBack on this page.
     */
    private void showTipDialog() {
        if (dialog == null) {
            dialog = new HintDialog(context);
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setBtnTextColor(0xFF999999, 0xFF0893FF);
            dialog.setOnDialogBackListener(this);
        }
        if (mode == 0) {
            dialog.setButtons("不用", "调用");
            dialog.setTitle("请注意");
            dialog.setMsg("是否调用您之前给该患者开的处方数据，从而进行调整？");
        }
        if (mode == 1) {
            //已审核
            dialog.setButtons("取消操作", "确定");
            dialog.setMsg("您的处方已审核通过，是否召回？");
            dialog.setTitle("请注意");
        }
        if (mode == 2) {
            dialog.setTitle("请注意");
            dialog.setButtons("取消操作", "确定");
            dialog.setMsg("您的处方正在审核，是否召回？");
        }

        dialog.show();
    }


    /**
     * The task is created on first use and reused after that. Each call points it at the current
     * selectedOrder and shows the progress dialog, which onBack dismisses.
     */
    private void sendRecall() {
        if (recallRequest == null){
            recallRequest = new RecallRecipeTask(this);

        }
        recallRequest.setOrderId(selectedOrder.id);
        recallRequest.execute();
        dialogShow();
    }



    /**
     * Sends a PreDetailsTask for the selected order id and shows progress. Both mode 0 dialog
     * buttons lead here, and the order that returns under code 202 starts the detail step.
     */
    private void sendCancel() {
        if (cancelRequest == null){
            cancelRequest = new PreDetailsTask(this);

        }
        cancelRequest.setOrderId(selectedOrder.id);
        cancelRequest.execute();
        dialogShow();
    }


    /**
     * Picks the detail source from the order's bizType: consult continuations load by consult id,
     * and every other type loads continuation info by bizId and hospital id. Each task is created
     * once and reused.
     */
    private void requestDetail() {
        if ("CONSULT_CONTINUATION".equals(selectedOrder.bizType)) {
            if (consultContinuationRequest == null) {
                consultContinuationRequest = new ConsultDetailsTask(this);
            }
            consultContinuationRequest.setConsultId(selectedOrder.bizId);
            consultContinuationRequest.execute();
        } else {
            if (detailRequest == null) {
                detailRequest = new ContinuationInfoTask(this);
            }
            detailRequest.setIdAndOrgid(selectedOrder.bizId, selectedOrder.hosId);
            detailRequest.execute();
        }
        dialogShow();
    }

    @Override
    public void onStatusClick(int position) {
        selectedOrder = (RecipeOrderVO) adapter.getItem(position);
        if ("REFUSE".equals(selectedOrder.status) || "RECALL".equals(selectedOrder.status)){
            mode = 0;
        }else if ("AUDIT".equals(selectedOrder.status)){
            mode = 1;
        }else if ("ISSUE".equals(selectedOrder.status)){
            mode = 2;
        }
        showTipDialog();
    }






    @Override
    public void doRequest() {
        if (listRequest == null) {
            return;
        }
        listRequest.setListStatus(type);
        listRequest.resetPage();
        listRequest.execute();
        //请求处方总数量
        countRequest.execute();
    }


    @Override
    public void onBack(int requestCode, Object result, String message, String url) {
        // The swipe spinner is stopped first, whatever the request code.
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        switch (requestCode) {
            case 302:
                List list = (List) result;
                // The first page replaces the rows and later pages are appended; the load-more
                // footer follows hasNextPage.
                if (listRequest.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                boolean isMore = listRequest.hasNextPage();
                adapter.setLoadMore(isMore);
                dialogDismiss();
                loadingSucceed(false, false);
                break;
            // Shows the server message and puts the page into its failed state.
            case 303:
                ToastUtil.showToast(message);
                loadingFailed();
                break;
            // The returned order replaces selectedOrder, so the submit step uses this fresh copy
            // rather than the tapped list row.
            case 202:
                //请求延续处方 详情
                selectedOrder = (RecipeOrderVO) result;
                requestDetail();
                break;
            case 300:
                //延续处方详情
                submitContinuation((ContinuationsRes) result);
                dialogDismiss();
                break;
            // These codes only show the server message and close the progress dialog, leaving the
            // list as it is.
            case 203:
            case 307:
            case 501:
            case 301:
            case 604:
                ToastUtil.showToast(message);
                dialogDismiss();
                break;
            case 600:
                doRequest();
                break;
            // Reloads the first page and the count without calling setListStatus again, unlike
            // doRequest.
            case 306:
                listRequest.resetPage();
                listRequest.execute();
                countRequest.execute();
                break;
            case 500:
                //咨询详情
                submitConsult((ConsultsRes) result);
                dialogDismiss();
                break;
            default:
                break;
        }
        // adapter.onRenovationComplete runs after every code, so load-more and refresh states are
        // always released.
        super.onBack(requestCode, result, message, url);
        adapter.onRenovationComplete();
    }


    @Override
    public void onDialogBack(int type, int button, String... result) {
        // In mode 0, both buttons fetch the order details. Button 1 first switches mode to -1, so
        // the later submit skips the old drug and diagnosis data. In modes 1 and 2, only button 2
        // acts, by sending a recall; button 1 just closes the dialog.
        if (button == 2) {
            //确定
            if (mode == 0) {
                sendCancel();
                return;
            }

            if (mode == 1 || mode == 2){
                //审核通过 以及已发送 需要召回
                sendRecall();
                return;
            }
        }
        if (button == 1) {
            //跳转录入页面
            if (mode == 0) {
                // -1 matches none of the dialog modes. From here, submitContinuation and
                // submitConsult build the bean without the previous prescription contents.
                mode = -1;
                sendCancel();
            }
        }
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_prescriptions);
        initViews();
        doRequest();
    }


    /**
     * 刷新与加载更多
     */
    class PrescriptsLoadListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean canLoad) {
            // canLoad true resets to page one for a refresh; false fetches the next page. The
            // count is not requested on this path.
            if (canLoad) {
                listRequest.resetPage();
            }
            listRequest.execute();
        }

    }
}
