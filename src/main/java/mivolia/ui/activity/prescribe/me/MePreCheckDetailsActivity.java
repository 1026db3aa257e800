/*
 * Shows one prescription's details and, while it is pending, lets the reviewer approve or refuse
 * it. onNewIntent picks the order id, resets the views and runs PreDetailsTask; its result,
 * arriving in onBack with code 202, fills orderData and the screen. Approving either opens
 * PreSignatureActivity when the order has an auditUniqueid or sends PreCheckTask directly.
 * Refusing first asks for a reason in EditDialog. Check results come back with code 1, and
 * EventBus events keep the review list and this screen's status in step.
 */
package mivolia.ui.activity.prescribe.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;

import java.util.Date;

import mivolia.R;
import mivolia.net.pre.PreCheckTask;
import mivolia.net.pre.PreDetailsTask;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.PreSignatureActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;
import mivolia.ui.dialog.edit.EditDialog;
import mivolia.ui.event.IndexTextEvent;

import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.image.ImageLoader3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:处方审核详情
 */

public class MePreCheckDetailsActivity extends MBaseNormalBar {
    private RecyclerView rv;
    private TextView patNameTv,docDeptNameTv,patSexTv,patAgeTv,preDeteTv,preTypeTv,
            preDrugTypeTv,preDiagnosisTv,docMsgTv,docCheckMsgTv,

    drugChineseNumberTv,drugChineseUsageTv,preMsgTv,preStatusTv,preStatusDescribeTv;
    private ImageView docSignIv,docCheckIv,preStateIv;
    private CommonButton preCheckAgreeCb,preCheckRefuseCb;
    private RelativeLayout preCheckRl;
    private LinearLayout preTypeLl;

    private PreDetailsTask detailsManger;
    /**
     * Holds the last loaded order; the approve and refuse flow reads its id and auditUniqueid, and
     * the code-1 result replaces it.
     */
    private RecipeOrderVO orderData;
    private PreDetailsWesternAdapter westernAdapter;
    private PreDetailsChineseAdapter chineseAdapter;
    /**
     * Created on the first check and reused for later ones.
     */
    private PreCheckTask checkManger;
    private EditDialog dialogEt;

    /**
     * Returns the layout to its state before data arrives: the action bar is hidden, the
     * herbal-only rows are hidden, and the type row is made invisible so it keeps its space.
     * setOrderData shows these again for herbal orders.
     */
    private void onInit(){
        preCheckRl.setVisibility(View.GONE);
        drugChineseNumberTv.setVisibility(View.GONE);
        drugChineseUsageTv.setVisibility(View.GONE);
        preTypeLl.setVisibility(View.INVISIBLE);
    }

    private void setOrderData(){
        patNameTv.setText(orderData.compatName);
        patSexTv.setText(GenderUtil.getGenderText(orderData.compatGender));
        patAgeTv.setText(orderData.compatAge+"岁");
        preDeteTv.setText(DateFormatter.format(orderData.createTime,DateFormatter.DATE_PATTERN));
        docDeptNameTv.setText(orderData.userDoc.deptName);
        preDiagnosisTv.setText("诊断："+orderData.diagnosis);
        // Only "WESTERN_RECIPE" counts as Western. Any other orderType is shown as a Chinese
        // herbal prescription, with dosage and usage rows added.
        if ("WESTERN_RECIPE".equals(orderData.orderType)) {
            preTypeTv.setText("西药方");
            westernAdapter=new PreDetailsWesternAdapter();
            westernAdapter.setData(orderData.drugList);
            westernAdapter.setRecyclerView(rv);
            westernAdapter.setRecyclerViewType(this, 1);
            rv.setAdapter(westernAdapter);
        }else {
            preTypeTv.setText("中药方");
            chineseAdapter=new PreDetailsChineseAdapter();
            chineseAdapter.setData(orderData.drugList);
            chineseAdapter.setRecyclerView(rv);
            chineseAdapter.setRecyclerViewType(this, 1);
            rv.setAdapter(chineseAdapter);
            drugChineseNumberTv.setText(""+orderData.tcmDosage);
            drugChineseUsageTv.setText("用法："+orderData.tcmAdmission);
            drugChineseNumberTv.setVisibility(View.VISIBLE);
            drugChineseUsageTv.setVisibility(View.VISIBLE);
            preTypeLl.setVisibility(View.VISIBLE);
        }
        setPreState();
    }

    /**
     * Maps the status to a label, icon and description, and shows the approve/refuse bar only for
     * "ISSUE". An unknown status leaves those views unchanged, while the signatures, times and
     * order number below are always refreshed.
     */
    private void setPreState(){
        String status = orderData.status;
        switch (status) {
            case "REFUSE":
                preStatusTv.setText("审核拒绝");
                preStateIv.setImageResource(R.drawable.pre_check_refuse);
                preStatusDescribeTv.setText(orderData.refuseReason);
                preCheckRl.setVisibility(View.GONE);
                break;
            case "AUDIT":
                preStatusTv.setText("审核通过");
                preStatusDescribeTv.setText("");
                preStateIv.setImageResource(R.drawable.pre_check_agree);
                preCheckRl.setVisibility(View.GONE);
                break;
            case "ISSUE":
                preStatusTv.setText("待审核");
                preStateIv.setImageResource(R.drawable.pre_check_wait);
                preStatusDescribeTv.setText("请尽快审核处方，审核通过后患者才可以正常购药");
                preCheckRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        ImageLoader3.loadImage(this,orderData.openStamp,docSignIv);
        String msg = "开方时间：\n"+DateFormatter.format(orderData.createTime,DateFormatter.FORMAT_DATE_TIME);
        docMsgTv.setText(msg);
        Date auditTime = orderData.auditTime;
        String checkMsg = "";
        // The reviewer's signature and audit time appear only once auditTime is set; otherwise the
        // check text is cleared to empty.
        if (auditTime != null) {
            ImageLoader3.loadImage(this,orderData.signImg,docCheckIv);
            checkMsg = "审核时间：\n"+DateFormatter.format(auditTime,DateFormatter.FORMAT_DATE_TIME);
        }
        docCheckMsgTv.setText(checkMsg);
        String preMsg = "处方单号："+orderData.orderNo;
        preMsgTv.setText(preMsg);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mivolia_activity_pre_details_check,true);
        setBarBack(R.drawable.back_white);
        setBarColorPreCheck();
        setBarLineShow(false);
        setBarTvText(1,"处方详情");
        preStatusTv=(TextView) findViewById(R.id.pre_status_tv);
        preStatusDescribeTv=(TextView) findViewById(R.id.pre_status_describe_tv);
        preStateIv=(ImageView) findViewById(R.id.pre_state_iv);
        patNameTv=(TextView) findViewById(R.id.pat_name_tv);
        docDeptNameTv=(TextView) findViewById(R.id.doc_dept_name_tv);
        patSexTv=(TextView) findViewById(R.id.pat_sex_tv);
        patAgeTv=(TextView) findViewById(R.id.pat_age_tv);
        preDeteTv=(TextView) findViewById(R.id.pre_dete_tv);
        preTypeLl=(LinearLayout) findViewById(R.id.pre_type_ll);
        preTypeTv=(TextView) findViewById(R.id.pre_type_tv);
        preDrugTypeTv=(TextView) findViewById(R.id.pre_drug_type_tv);
        preDiagnosisTv=(TextView) findViewById(R.id.pre_diagnosis_tv);
        rv=(RecyclerView) findViewById(R.id.rv);
        drugChineseNumberTv=(TextView) findViewById(R.id.drug_chinese_number_tv);
        drugChineseUsageTv=(TextView) findViewById(R.id.drug_chinese_usage_tv);
        docSignIv=(ImageView) findViewById(R.id.doc_sign_iv);
        docMsgTv=(TextView) findViewById(R.id.doc_name_msg_tv);
        docCheckMsgTv=(TextView) findViewById(R.id.doc_check_msg_tv);
        docCheckIv=(ImageView) findViewById(R.id.doc_check_iv);
        preMsgTv=(TextView) findViewById(R.id.pre_msg_tv);
        preCheckRl=(RelativeLayout) findViewById(R.id.pre_check_rl);
        preCheckAgreeCb=(CommonButton) findViewById(R.id.pre_check_agree_cb);
        preCheckRefuseCb=(CommonButton) findViewById(R.id.pre_check_refuse_cb);
        preCheckAgreeCb.setOnClickListener(this);
        preCheckRefuseCb.setOnClickListener(this);
        detailsManger=new PreDetailsTask(this);
        // The launch intent goes through the same path used when the activity is reused with a new
        // intent.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The steps run in order: intent refresh, loading reset, view reset, then the id is read
        // and the request is started.
        refreshIntent(intent);
        loadingRest();
        onInit();
        // 处方id || 咨询id
        String orderId = getStringExtra("arg0");
        String consultId = getStringExtra("consultId");
        // A non-empty consultId replaces arg0 as the id used for the notification key and the
        // detail request.
        if(!TextUtils.isEmpty(consultId)){
            orderId = consultId;
        }
        NotifyDBManager.showByKey(this, orderId);
        detailsManger.setOrderId(orderId);
        doRequest();
    }

    @Override
    protected void doRequest() {
        detailsManger.execute();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.pre_check_agree_cb) {
            // With an auditUniqueid, approval goes through PreSignatureActivity, which is passed
            // that id, the order id and "2". Without one, the approve request is sent directly.
            String authId = orderData.auditUniqueid;
            if (!TextUtils.isEmpty(authId)) {
                ActivityNavigator.startActivity(PreSignatureActivity.class, new String[]{authId, orderData.id, String.valueOf(2)});
            } else {
                onCheck(true, null);
            }
        }else if(id== R.id.pre_check_refuse_cb){
            onDialog();
        }
    }

    @Override
    public void onBack(int requestCode, Object action, String error, String payload) {
        switch (requestCode) {
            // Code 202 means the details loaded, 203 means they failed, and 1 is a check result.
            case 202://详情
                orderData = (RecipeOrderVO) action;
                setOrderData();
                loadingSucceed(false, false);
                break;
            case 203:
                loadingFailed();
                break;
            case 1:
                orderData = (RecipeOrderVO) action;
                setPreState();
                // A payload of "true" marks an approval, which continues to the signature step. A
                // refusal posts an IndexTextEvent of type 2 to MePreCheckActivity, which lowers
                // its pending count and reloads its pending and refused pages.
                if ("true".equals(payload)) {
                    // 审核通过成功，医生认证
                    ActivityNavigator.startActivity(PreSignatureActivity.class, new String[]{orderData.auditUniqueid, orderData.id, String.valueOf(2)});
                }else{
                    IndexTextEvent event = new IndexTextEvent();
                    event.type = 2;
                    event.setTargets(MePreCheckActivity.class);
                    EventBus.getDefault().post(event);
                }
                break;
            default:
                break;
        }
        // Closes the progress dialog opened in onCheck for any result; the payload is passed up
        // empty.
        dialogDismiss();
        super.onBack(requestCode, action, error, "");
    }

    @Override
    public void onDialogBack(int requestCode, int action, String ...messages) {
        // Action 1 is cancel and just closes the dialog. Action 2 confirms, and it needs a
        // non-empty reason: an empty one shows a toast and leaves the dialog open.
        switch (action){
            case 1:
                dialogEt.dismiss();
                break;
            case 2:
                String refuseReason = messages[0];
                if (TextUtils.isEmpty(refuseReason)) {
                    ToastUtil.showToast("请输入拒绝理由");
                    break;
                }
                dialogEt.dismiss();
                onCheck(false, refuseReason);
                break;
            default:
                break;
        }
    }
    /**
     * Sets the order id and the approve or refuse mode before sending. The payload given to
     * request is String.valueOf(isApprove), which is what onBack's code-1 branch compares to
     * "true".
     */
    private void onCheck(boolean isApprove,String refuseReason) {
        if (checkManger == null) {
            checkManger = new PreCheckTask(this);
        }
        checkManger.setOrderId(orderData.id);
        if (isApprove) {
            checkManger.approve();
        } else {
            checkManger.refuse(refuseReason);
        }
        dialogShow();
        checkManger.request(String.valueOf(isApprove));
    }

    private void onDialog() {
        // The dialog is built once and then reused; its button presses reach onDialogBack.
        if (dialogEt == null) {
            dialogEt = new EditDialog(this);
            dialogEt.setTitleText("请填写拒绝理由");
            dialogEt.setButtonTexts("取消", "确认拒绝");
            dialogEt.setOnDialogBackListener(this);
        }
        dialogEt.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexTextEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Type 3 marks the order approved locally, setting status AUDIT, the audit time to now and
        // the signature image from event.text. It then redraws the status without a new request.
        if (event.type == 3) {
            orderData.status = "AUDIT";
            orderData.auditTime = new Date();
            orderData.signImg =event.text;
            setPreState();
        }
    }
}
