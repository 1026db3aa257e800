/*
 * Shows one prescription order to the doctor and offers recall, reopen or signing, depending on
 * the order's status. Each intent picks the order id and runs PreDetailsTask. Its result arrives
 * in onBack as code 202, and setOrderData then fills the views and sets dialogTypes. dialogTypes
 * decides the confirmation dialog's text and what onDialogBack does with the chosen button. Reopen
 * fetches the source consult or continuation, builds a PreSubmitBean and opens the prescribing
 * screen. A signature made on the signature screen returns as an IndexTextEvent of type 4.
 */
package mivolia.ui.activity.prescribe.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import mivolia.R;
import mivolia.net.consult.ConsultDetailsTask;
import mivolia.net.consult.ContinuationInfoTask;
import mivolia.net.pre.PreDetailsTask;
import mivolia.net.pre.RecallRecipeTask;
import mivolia.net.res.consult.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.PreSignatureActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;
import mivolia.ui.bean.consult.ConsultsRes;
import mivolia.ui.event.IndexTextEvent;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.ToastUtil;

import com.library.baseui.utile.time.DateFormatter;

import brirolin.net.res.consult1.ConsultInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Task results arrive through onBack and button clicks through onClick(int), because the activity
 * registers itself as the click and dialog listener.
 */
public class MePreDetailsActivity extends MBaseNormalBar {

    private ScrollView scrollView;
    private LinearLayout presHeadBgLl;
    private TextView orderStatusTv, orderInfoTv, patNameTv, deptNameTv, sexTypeTv, ageTv, deteTv, drugTypeTv, diagnosisTv, numberTv, usageTv, prescriptionNumberTv,
            crateTimeTv, reviewTimeTv, payTimeTv, completeTimeTv, recallTimeTv, obsoleteTimeTv, refuseTimeTv, reasonRefusalTv;
    private ImageView docSignIv, docCheckIv;
    private TextView docSignTv, docOpenTimeTv, docCheckTimeTv;
    private CommonButton orderCb, orderSignatureCb;
    private RecyclerView rlvDrug;
    private View docSignLl, docCheckLl;
    private View fl;

    /**
     * The last order loaded. The views, the dialog modes and the reopen beans all read from this
     * object.
     */
    private RecipeOrderVO orderData;
    private PreDetailsWesternAdapter preDetailsWesternAdapter;
    private PreDetailsChineseAdapter preDetailsChineseAdapter;

    private String orderId;
    private PreDetailsTask detailsManger;
    private RecallRecipeTask preRecallsManger;

    private ConsultDetailsTask consultDetailsManager;
    private ContinuationInfoTask continuationDetailsManager;

    private HintDialog dialogHint;
    /**
     * Dialog mode: 0 reopens, 1 and 2 recall, and -1 reopens without the old drug data.
     * setOrderData and onDialogBack set it. It returns to 0 after a reopen bean is built or its
     * request fails.
     */
    private int dialogTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_prescription_details, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "处方详情");
        initViews();

        // Must be created before onNewIntent runs below, because onNewIntent sets its order id and
        // executes it.
        detailsManger = new PreDetailsTask(this);

        // Sends the launch intent down the same path as later intents, so a fresh activity and a
        // reused one load the order the same way.
        onNewIntent(getIntent());
        // Stays registered until onDestroy. The signature result reaches onBack(IndexTextEvent)
        // only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        loadingRest();

        String arg0 = getStringExtra("arg0");
        String consultId = getStringExtra("consultId");
        // A non-empty consultId wins over arg0. For example, consultId null and arg0 "A1" give the
        // order id "A1".
        orderId = !TextUtils.isEmpty(consultId) ? consultId : arg0;
        NotifyDBManager.showByKey(this, orderId);
        detailsManger.setOrderId(orderId);
        doRequest();
    }

    @Override
    protected void doRequest() {
        detailsManger.execute();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        presHeadBgLl = (LinearLayout) findViewById(R.id.pres_head_bg_ll);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        orderInfoTv = (TextView) findViewById(R.id.order_info_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        sexTypeTv = (TextView) findViewById(R.id.sex_type_tv);
        ageTv = (TextView) findViewById(R.id.age_tv);
        deteTv = (TextView) findViewById(R.id.dete_tv);
        drugTypeTv = (TextView) findViewById(R.id.drug_type_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        rlvDrug = (RecyclerView) findViewById(R.id.rv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        usageTv = (TextView) findViewById(R.id.chinese_usage_tv);
        docSignLl = findViewById(R.id.doc_sign_ll);
        docCheckLl = findViewById(R.id.doc_check_ll);
        docSignIv = (ImageView) findViewById(R.id.doc_sign_iv);
        docSignTv = (TextView) findViewById(R.id.doc_sign_tv);
        docOpenTimeTv = (TextView) findViewById(R.id.doc_open_time_tv);
        docCheckIv = (ImageView) findViewById(R.id.doc_check_iv);
        docCheckTimeTv = (TextView) findViewById(R.id.doc_check_time_tv);
        prescriptionNumberTv = (TextView) findViewById(R.id.prescription_number_tv);
        crateTimeTv = (TextView) findViewById(R.id.crate_time_tv);
        reviewTimeTv = (TextView) findViewById(R.id.review_time_tv);
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        completeTimeTv = (TextView) findViewById(R.id.complete_time_tv);
        recallTimeTv = (TextView) findViewById(R.id.recall_time_tv);
        obsoleteTimeTv = (TextView) findViewById(R.id.obsolete_time_tv);
        refuseTimeTv = (TextView) findViewById(R.id.refuse_time_tv);
        reasonRefusalTv = (TextView) findViewById(R.id.reason_refusal_tv);
        orderCb = (CommonButton) findViewById(R.id.order_cb);
        orderSignatureCb = (CommonButton) findViewById(R.id.order_signature_cb);
        fl = findViewById(R.id.fl);

        orderCb.setOnClickListener(this);
        orderSignatureCb.setOnClickListener(this);
        // The adapter is attached later in setOrderData, once the prescription type is known.
        rlvDrug.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onBack(int what, Object data, String error, String type) {
        // The codes are routed here: 202 and 203 are the details load, 500 and 300 are the reopen
        // sources, 306 reloads. The other codes show their error text.
        switch (what) {
            case 202:
                loadingSucceed(false, false);
                dialogDismiss();
                orderData = (RecipeOrderVO) data;
                setOrderData();
                break;
            case 203:
                ToastUtil.showToast(error);
                loadingFailed();
                break;
            case 301:
                ToastUtil.showToast(error);
                dialogDismiss();
                // Turning -1 back into 0 keeps the "leave out old data" choice from carrying over
                // to the next dialog after a failed request.
                if (dialogTypes == -1) {
                    dialogTypes = 0;
                }
                break;
            case 306:
                // 重新请求详情
                doRequest();

                // Tells MePresActivity, the only target, to handle event type 1 after the details
                // are reloaded.
                IndexTextEvent event = new IndexTextEvent();
                event.type = 1;
                event.setTargets(MePresActivity.class);
                EventBus.getDefault().post(event);
                break;
            case 307:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 500: // 问诊详情返回
                // Consult result, requested by submitData when the order's bizType is
                // CONSULT_CONTINUATION.
                setPreDetails((ConsultsRes) data);
                dialogDismiss();
                break;
            case 501:
                ToastUtil.showToast(error);
                dialogDismiss();
                if (dialogTypes == -1) {
                    dialogTypes = 0;
                }
                break;
            // Continuation details for a reopen. The dialog is dismissed here, as in the other
            // branches.
            case 300: // 续方转处方
                setContinDetails((ContinuationsRes) data);
                dialogDismiss();
                break;
        }
        // The base handling runs after the switch for every code, including codes not listed.
        super.onBack(what, data, error, type);
    }

    private void setOrderData() {
        orderStatusTv.setText(orderData.getOrderStatus());
        orderInfoTv.setText(orderData.getOrderStatusInfo());
        patNameTv.setText(orderData.compatName);
        deptNameTv.setText(orderData.userDoc.deptName);
        sexTypeTv.setText(GenderUtil.getGenderText(orderData.compatGender));
        ageTv.setText(orderData.compatAge + "岁");
        deteTv.setText(DateFormatter.format(orderData.createTime, DateFormatter.DATE_PATTERN));
        numberTv.setText(orderData.tcmDosage + "");
        usageTv.setText("用法：" + orderData.tcmAdmission);
        diagnosisTv.setText("诊断：" + orderData.diagnosis);

        // The open stamp is used first and the signature image second. If both are empty, the
        // doctor's name is shown as text instead of an image.
        String signImgFile = orderData.openStamp;
        if (TextUtils.isEmpty(signImgFile)) {
            signImgFile = orderData.signImg;
        }
        ImageLoader3.loadImage(this, signImgFile, docSignIv);
        docSignTv.setText(orderData.docName);
        docSignTv.setVisibility(TextUtils.isEmpty(signImgFile) ? View.VISIBLE : View.GONE);
        docOpenTimeTv.setText("开方时间：\n" + DateFormatter.format(orderData.createTime, DateFormatter.FORMAT_DATE_TIME));

        Date auditTime = orderData.auditTime;
        if (auditTime != null) {
            ImageLoader3.loadImage(this, orderData.auditStamp, docCheckIv);
            docCheckTimeTv.setText("审核时间：\n" + DateFormatter.format(orderData.auditTime, DateFormatter.FORMAT_DATE_TIME));
        }
        // With no audit time the audit block is INVISIBLE rather than GONE, so it still holds its
        // place in the layout.
        docCheckLl.setVisibility(auditTime == null ? View.INVISIBLE : View.VISIBLE);

        // Any orderType other than WESTERN_RECIPE is shown as a Chinese medicine prescription. A
        // new adapter is built on each load.
        if ("WESTERN_RECIPE".equals(orderData.orderType)) { // 西药处方
            // INVISIBLE keeps the type row's space, so the layout does not shift between the two
            // prescription types.
            findViewById(R.id.pre_type_ll).setVisibility(View.INVISIBLE);
            findViewById(R.id.chinese_number_ll).setVisibility(View.GONE);
            findViewById(R.id.chinese_usage_tv).setVisibility(View.GONE);


            preDetailsWesternAdapter = new PreDetailsWesternAdapter();
            preDetailsWesternAdapter.setData(orderData.drugList);
            rlvDrug.setAdapter(preDetailsWesternAdapter);
        } else { // 中药处方
            findViewById(R.id.pre_type_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.chinese_number_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.chinese_usage_tv).setVisibility(View.VISIBLE);
            preDetailsChineseAdapter = new PreDetailsChineseAdapter();
            preDetailsChineseAdapter.setData(orderData.drugList);
            rlvDrug.setAdapter(preDetailsChineseAdapter);
        }

        // 设置状态为隐藏的
        crateTimeTv.setVisibility(View.GONE);
        reviewTimeTv.setVisibility(View.GONE);
        payTimeTv.setVisibility(View.GONE);
        completeTimeTv.setVisibility(View.GONE);
        recallTimeTv.setVisibility(View.GONE);
        obsoleteTimeTv.setVisibility(View.GONE);
        refuseTimeTv.setVisibility(View.GONE);
        reasonRefusalTv.setVisibility(View.GONE);
        prescriptionNumberTv.setText("处方单号：" + orderData.orderNo);
        // A null payTime shows the fixed text "无" in place of a formatted date.
        payTimeTv.setText(
                orderData.payTime == null ? "支付时间：无" : "支付时间：" + DateFormatter.format(orderData.payTime, DateFormatter.FORMAT_DATE_TIME));
        completeTimeTv.setText("完成时间：" + DateFormatter.format(orderData.completeTime, DateFormatter.FORMAT_DATE_TIME));
        // Recall, cancel and refuse times all read modifyTime. Only the status decides which of
        // these rows becomes visible.
        recallTimeTv.setText("召回时间：" + DateFormatter.format(orderData.modifyTime, DateFormatter.FORMAT_DATE_TIME));
        obsoleteTimeTv.setText("作废时间：" + DateFormatter.format(orderData.modifyTime, DateFormatter.FORMAT_DATE_TIME));
        refuseTimeTv.setText("拒绝时间：" + DateFormatter.format(orderData.modifyTime, DateFormatter.FORMAT_DATE_TIME));
        reasonRefusalTv.setText("拒绝理由：" + orderData.refuseReason);
        // The signature button, action area and orderCb are reset to their enabled defaults here,
        // because the reopened branches below grey out and disable orderCb and a reload can bring
        // a different status.
        orderSignatureCb.setVisibility(View.GONE);
        LogUtil.log("---" + orderData.openUniqueid);
        fl.setVisibility(View.VISIBLE);
        orderCb.setTextColor(ContextCompat.getColor(this, R.color.colorff));
        orderCb.setDefaultColor(ContextCompat.getColor(this, R.color.mbaseHomophony1));
        orderCb.setStrokeColor(0);
        orderCb.setStrokeWidth(0);
        orderCb.setCommonButtonDrawable();
        orderCb.setEnabled(true);
        // A status not listed keeps the defaults set above and the previous dialogTypes.
        switch (orderData.status) {
            case "ISSUE": // 已开
                // ISSUE and AUDIT pick the recall modes 2 and 1, which choose the dialog message.
                // ISSUE also shows the signature button while openSignature is false.
                dialogTypes = 2;
                orderCb.setText("召回");
                orderSignatureCb.setVisibility(orderData.openSignature ? View.GONE : View.VISIBLE);
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                break;
            case "REFUSE": // 拒绝
                refuseTimeTv.setVisibility(View.VISIBLE);
                reasonRefusalTv.setVisibility(View.VISIBLE);
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                // Once reopened, the button is disabled and dialogTypes is left as it was, since
                // no dialog can open from a disabled button.
                if (!orderData.reopenFlag) {
                    orderCb.setText("重新开方");
                    dialogTypes = 0;
                } else {
                    orderCb.setTextColor(ContextCompat.getColor(this, R.color.color33));
                    orderCb.setDefaultColor(ContextCompat.getColor(this, R.color.colorf5));
                    orderCb.setStrokeColor(0);
                    orderCb.setStrokeWidth(0);
                    orderCb.setCommonButtonDrawable();
                    orderCb.setText("已重开");
                    orderCb.setEnabled(false);
                }
                break;
            case "RECALL": // 召回
                recallTimeTv.setVisibility(View.VISIBLE);
                dialogTypes = 0;
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                if (!orderData.reopenFlag) {
                    orderCb.setText("重新开方");
                    dialogTypes = 0;
                } else {
                    orderCb.setTextColor(ContextCompat.getColor(this, R.color.color33));
                    orderCb.setDefaultColor(ContextCompat.getColor(this, R.color.colorf5));
                    orderCb.setStrokeColor(0);
                    orderCb.setStrokeWidth(0);
                    orderCb.setCommonButtonDrawable();
                    orderCb.setText("已重开");
                    orderCb.setEnabled(false);
                }
                break;
            case "CANCEL": // 作废
                obsoleteTimeTv.setVisibility(View.VISIBLE);
                // Hiding fl removes the action area for this status. The same applies in the
                // COMPLETE, delivery, NEEDPAY and WAITTAKE cases.
                fl.setVisibility(View.GONE);
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                break;
            case "COMPLETE": // 完成
                payTimeTv.setVisibility(View.VISIBLE);
                completeTimeTv.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                break;
            case "SHIPPING": // 配送
            case "DISTRIBUTION": // 配送
            case "NEEDPAY": // 待付款
                fl.setVisibility(View.GONE);
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                break;
            case "AUDIT": // 待审核（召回）
                dialogTypes = 1;
                orderCb.setText("召回");
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                break;
            case "WAITTAKE": // 待取药
                payTimeTv.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                presHeadBgLl.setBackgroundResource(R.drawable.mcontinuation_prescription_details_bg6);
                break;
        }
    }

    @Override
    protected void onClick(int v) {
        super.onClick(v);
        if (v == R.id.order_signature_cb) {
            // Passes openUniqueid, the order id and the value 3 to the signature screen.
            ActivityNavigator.startActivity(PreSignatureActivity.class, new String[]{orderData.openUniqueid, orderData.id, String.valueOf(3)});
        } else if (v == R.id.order_cb) {
            dialogStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexTextEvent event) {
        // Events aimed at other screens are ignored.
        if (!event.isTarget(this)) return;
        if (event.type == 4) {
            // Updates the held order in place as well as the views, without a new details request.
            orderData.signImg = event.text;
            ImageLoader3.loadImage(this, orderData.signImg, docSignIv);
            docSignTv.setVisibility(View.GONE);
            orderData.openSignature = true;
            orderSignatureCb.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void dialogStatus() {
        // The dialog is built once and reused. Each mode below sets its full title, buttons and
        // message, so no earlier text remains.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setMsgGravity(Gravity.CENTER);   // 设置内容位置
            dialogHint.setBtnTextColor(0xFF999999, 0xFF0893FF);   // 设置按钮颜色
            dialogHint.setOnDialogBackListener(this);
        }
        if (dialogTypes == 0) { // 重开
            dialogHint.setButtons("不用", "调用");
            dialogHint.setTitle("请注意");
            dialogHint.setMsg("是否调用您之前给该患者开的处方数据，从而进行调整？");
        }
        if (dialogTypes == 1) { // 召回
            dialogHint.setButtons("取消操作", "确定");
            dialogHint.setMsg("您的处方已审核通过，是否召回？");
            dialogHint.setTitle("请注意");
        }
        if (dialogTypes == 2) { // 召回
            dialogHint.setTitle("请注意");
            dialogHint.setButtons("取消操作", "确定");
            dialogHint.setMsg("您的处方正在审核，是否召回？");
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int tag, int index, String... item) {
        // Index 2 runs the current mode: reopen keeping the old drug data (0), or recall (1 or 2).
        // Index 1 in mode 0 sets -1 first, so the reopen bean leaves out the old drugs, diagnosis,
        // dosage and usage.
        if (index == 2) {
            if (dialogTypes == 0) {
                // 查询处方
                submitData();
            } else if (dialogTypes == 1 || dialogTypes == 2) {
                // 召回
                recall();
            }
        } else if (index == 1) {
            if (dialogTypes == 0) {
                // 查询处方
                dialogTypes = -1;
                submitData();
            }
        }
    }

    private void submitData() {
        // A consult-based order loads the consult by bizId. Any other bizType loads a continuation
        // by bizId and hosId. Their results come back to onBack as 500 and 300.
        if ("CONSULT_CONTINUATION".equals(orderData.bizType)) {
            if (consultDetailsManager == null) {
                consultDetailsManager = new ConsultDetailsTask(this);
            }
            consultDetailsManager.setConsultId(orderData.bizId);
            consultDetailsManager.execute();
        } else {
            if (continuationDetailsManager == null) {
                continuationDetailsManager = new ContinuationInfoTask(this);
            }
            continuationDetailsManager.setIdAndOrgid(orderData.bizId, orderData.hosId);
            continuationDetailsManager.execute();
        }

        // The progress dialog stays up until onBack dismisses it, on a result or an error code.
        dialogShow();
    }

    private void recall() {
        if (preRecallsManger == null) {
            preRecallsManger = new RecallRecipeTask(this);
        }
        // Uses the id from the loaded order, not the id read from the intent.
        preRecallsManger.setOrderId(orderData.id);
        preRecallsManger.execute();
        dialogShow();
    }

    // 问诊续方
    private void setPreDetails(ConsultsRes consultsRes) {
        PreSubmitBean bean = new PreSubmitBean();
        ConsultInfo bean1 = consultsRes.consultInfo;

        // Patient and consult fields come from the consult response, while orderType and orderId
        // come from the order shown here.
        bean.reopenFlag = true;
        bean.consultContent = bean1.consultContent;
        bean.illnessName = bean1.getIllnessName();
        bean.imageUrls = consultsRes.getImageUrls();
        bean.userDocVo = consultsRes.userDocVo;
        bean.patId = bean1.patId;
        bean.compatId = bean1.compatId;
        bean.compatName = bean1.consulterName;
        bean.compatGender = bean1.consulterGender;
        bean.compatAge = bean1.consulterAge;
        bean.compatMobile = bean1.consulterMobile;
        bean.compatAddress = bean1.areaName;
        bean.bizId = bean1.id;
        bean.bizType = "CONSULT_CONTINUATION";
        bean.orderType = orderData.orderType; // 将处方类型传递过去
        bean.orderId = orderData.id;
        // Mode 0 copies the old drugs, diagnosis with its code, dosage and usage into the bean. In
        // mode -1 these stay unset.
        if (dialogTypes == 0) {
            bean.drugList = orderData.drugList;
            bean.diagnosis = orderData.diagnosis; // 诊断
            bean.diagnosisCode = orderData.diagnosisCode; // 诊断编码
            bean.tcmDosage = orderData.tcmDosage; // 剂量
            bean.tcmAdmission = orderData.tcmAdmission; // 用法
        }
        ActivityNavigator.startActivity(application.getActivityClass("RadicPerActivity"), bean);
        // Reset so that a -1 from the last choice does not reach the next dialog.
        dialogTypes = 0;
    }

    // 续方转处方
    private void setContinDetails(ContinuationsRes continuations) {
        PreSubmitBean bean = new PreSubmitBean();

        bean.consultContent = continuations.remark;
        bean.imageUrls = new ArrayList<>();
        // Each attachment adds its file URL to imageUrls, in list order.
        for (AttaRes resource : continuations.attaList) {
            bean.imageUrls.add(resource.attaFileUrl);
        }
        // The doctor and the patient's gender, age and mobile come from the shown order. Name, ids
        // and address come from the continuation response.
        bean.userDocVo = orderData.userDoc;

        bean.reopenFlag = true;
        bean.patId = continuations.patId;
        bean.compatId = continuations.compatId;
        bean.compatName = continuations.commpatName;
        bean.compatGender = orderData.compatGender;
        bean.compatAge = orderData.compatAge;
        bean.compatMobile = orderData.compatMobile;

        bean.compatAddress = continuations.compatAreaName;
        // Here bizId is the continuation's id, which this order carries as its bizId.
        bean.bizId = orderData.bizId;
        bean.bizType = "CONTINUATION_PRESCRIPTION";

        bean.orderType = orderData.orderType; // 将处方类型传递过去
        bean.orderId = orderData.id;
        // As with the consult path, mode 0 copies the old drug data and mode -1 leaves it out.
        if (dialogTypes == 0) {
            bean.drugList = orderData.drugList;
            bean.diagnosis = orderData.diagnosis; // 诊断
            bean.tcmDosage = orderData.tcmDosage; // 剂量
            bean.tcmAdmission = orderData.tcmAdmission; // 用法
        }

        ActivityNavigator.startActivity(application.getActivityClass("RadicPerActivity"), bean);
        // Returns to the default reopen mode after the bean has been handed to the prescribing
        // screen.
        dialogTypes = 0;
    }
}
