package brirolin.ui.activity.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.library.baseui.utile.text.PhoneValidator;
import com.library.baseui.utile.time.DateFormatter;
import com.library.baseui.view.drawable.ViewDrawableHelper;
import com.list.library.view.refresh.head.RefreshCustomList;
import com.tool.json.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.res.Pat;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.state.ConsultDataState;
import brirolin.ui.win.dialog.PriceDialog;
import brirolin.ui.win.popup.ChoicePopWin;
import brirolin.ui.win.popup.ReplyLimitPopWin;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.bean.PatCaseBean;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.event.DialogEvent;
import modulebase.ui.event.EditTextEvent;
import modulebase.ui.event.ReplyEvent;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.image.ImageLoader3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocContinuedConsultDetailsActivity extends ConsultDetailsBaseActivity implements AbsListView.OnScrollListener, PriceDialog.PriceListener, ReplyLimitPopWin.PopupListener {

    private RefreshCustomList lv;

    private View consultDetailsView;
    private ImagesLayout consultImsgeTv;
    private TextView consultTextTv;
    private ImageView docResponseHeadIv;
    private TextView docResponseNameIv;
    private TextView LastResponseTimeTv;
    private TextView consultPatPastTv;
    private TextView consultPatAllergyTv;
    private TextView consultDeptAnswerTv;
    private TextView consultMeRefuseTv;
    private TextView consultMeAnswerTv;
    private TextView consultCancelTv;
    private TextView consultFinfishTv;
    private TextView patIllTv;

    private CardView cnsultTipsNewsCv;
    private TextView cnsultTipsNewsTv;
    private TextView picTxtLimitTv;
    private TextView patInfoTv;
    private TextView checkDetailTv;
    private LinearLayout consultStartLl;

    private ConsultReplyAdapter adapter;
    private ChatKeyboardLayout chatKeyBoardLayout;
    private ConsultInfo consult;

    // 医生是否为会诊医生
    private boolean isConsultDoc;
    private Doc doc;
    private Doc acceptDoc;
    private Pat userPat;
    private ChoicePopWin popupChoiceness;
    private String consultId;
    private String followDocpatId;
    private int optionType;
    private HintDialog dialogHint;
    private ReplyLimitPopWin replyLimitPopWin;
    private PriceDialog setPriceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_details_layout, true);
        EventBus.getDefault().register(this);
        setBarBack();
        initsView();
        initManager();
        consultId = getStringExtra("arg0");
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        consultId = "";
        EventBus.getDefault().unregister(this);
    }

    public void initsView() {
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        checkDetailTv = (TextView) findViewById(R.id.check_detail_tv);
        checkDetailTv.setVisibility(View.INVISIBLE);
        //顶部提示信息
        cnsultTipsNewsCv = (CardView) findViewById(R.id.cnsult_tips_news_cv);
        cnsultTipsNewsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        picTxtLimitTv = (TextView) findViewById(R.id.pic_txt_limit_tv);

        //操作按钮：拒绝，开始
        consultStartLl = (LinearLayout) findViewById(R.id.consult_start_ll);
        consultDeptAnswerTv = (TextView) findViewById(R.id.consult_dept_answer_tv);
        consultMeRefuseTv = (TextView) findViewById(R.id.consult_me_refuse_tv);
        consultMeAnswerTv = (TextView) findViewById(R.id.consult_me_answer_tv);
        consultMeAnswerTv.setText("");
        consultCancelTv = (TextView) findViewById(R.id.consult_cancel_tv);
        consultFinfishTv = (TextView) findViewById(R.id.consult_finfish_tv);

        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        initkeyBoardLayout(chatKeyBoardLayout);

        //隐藏视频会诊功能
        findViewById(R.id.consult_video_date_ll).setVisibility(View.GONE);

        consultMeRefuseTv.setOnClickListener(this);
        consultMeAnswerTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        consultDeptAnswerTv.setOnClickListener(this);

        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new ConsultReplyAdapter(this);
        lv.setAdapter(adapter);
        lv.setHeadType(2);
        lv.setOnLoadingListener(new ReplyHistoryRefreshListener());
        lv.setOnScrollListener(this);
        adapter.setListener(new ImageSelectListener());

        TextView footerView = new TextView(this);
        footerView.setHeight(100);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        lv.addFooterView(footerView);

        initHeadView();
        doc = application.getUserDoc();
        adapter.setDoc(doc);
    }

    private void initHeadView() {
        consultDetailsView = LayoutInflater.from(this).inflate(R.layout.m_consult_item_consult_details_head_layout, null);
        consultDetailsView.findViewById(R.id.pat_ill_ll).setOnClickListener(this);
        patIllTv = (TextView) consultDetailsView.findViewById(R.id.pat_ill_tv);

        consultTextTv = (TextView) consultDetailsView.findViewById(R.id.consult_text_tv);
        consultImsgeTv = (ImagesLayout) consultDetailsView.findViewById(R.id.consult_imsge_tv);
        docResponseHeadIv = (ImageView) consultDetailsView.findViewById(R.id.doc_response_head_iv);
        docResponseNameIv = (TextView) consultDetailsView.findViewById(R.id.doc_response_name_iv);
        LastResponseTimeTv = (TextView) consultDetailsView.findViewById(R.id.consult_time_tv);
        consultPatPastTv = (TextView) consultDetailsView.findViewById(R.id.consult_pat_past_tv);
        consultPatAllergyTv = (TextView) consultDetailsView.findViewById(R.id.consult_pat_allergy_tv);
        consultDetailsView.findViewById(R.id.consult_pat_ill_ll).setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActivityEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        if (!consultId.equals(event.consultId)) {
            return;
        }
        switch (event.type) {
            case 1:
                doRequestDetails(consultId);
                break;
            case 3:
                businessSucceed(2, null);
                break;
            case 7:
                consult.openMedicalFlag = true;
                setReplyHistoryMsgRest();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DialogEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        if (event.type == 1) {
            dialogShow();
            doRequestDetails(consultId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultDataState state) {
        if (!state.isTarget(this)) {
            return;
        }
        switch (state.type) {
            case 2:
                consult.isChoice = true;
                //设置是否为精选的状态
                setOperationShow(doc);
                break;
            case 1:
                consult.setIllnessName(state.targetClassName);
                patIllTv.setText("" + consult.getIllnessName());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EditTextEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        if (TextUtils.isEmpty(event.text)) {
            return;
        }
        chatKeyBoardLayout.setEditText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReplyEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        if (event.type == 3) {
            setReplyMasg(4, event.content, 0);
        }
    }


    @Override
    protected void consultReply(String replyId, boolean isSendSuccess) {
        adapter.updateSendType(replyId, isSendSuccess ? 0 : 2);
        if (adapter.hasOnlyDocReply()) {
            doRequestDetails(consultId);
        }
        if (!isSendSuccess) {
            return;
        }
        int replyCount = consult.getReplyCount() + 1;
        consult.replyCount = replyCount;
        ConsultDataState state = new ConsultDataState();
        state.setTargets(MDocContinuedConsultPagerActivity.class);
        state.type = 7;
        state.title = consult.id;
        state.value = String.valueOf(replyCount);
        EventBus.getDefault().post(state);
    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> data, boolean isFirstPage, boolean isNoShow, boolean isRefresh) {
        lv.onRenovationComplete();
        if (!isRefresh) {
            return;
        }
        if (isFirstPage) {
            adapter.setData(data);
            lv.removeHeaderView(consultDetailsView);
            NotifyDBManager.showByKey(this, consultId);//显示消息已查看
        } else {
            adapter.insertMessages(0, data);
        }
        lv.setRefreshEnabled(isNoShow);
        if (!isNoShow) {
            lv.addHeaderView(consultDetailsView);
        }
        if (data.size() > 1) {
            isConsultDetailShow = false;
        }
        lv.postSetSelection(data.size());
    }

    @Override
    protected void setReplyMasg(int type, String msg, int soudSecond) {
        ConsultMessage consultMessage = null;
        switch (type) {
            case 1:
                consultMessage = adapter.buildReplyMessage("TEXT", msg, soudSecond);
                break;
            case 2:
                consultMessage = adapter.buildReplyMessage("", msg, soudSecond);
                consultMessage.is7NError = true;
                break;
            case 3:
                consultMessage = adapter.buildReplyMessage("AUDIO", msg, soudSecond);
                consultMessage.is7NError = true;
                break;
            case 4:
                consultMessage = adapter.buildReplyMessage("ARTICLE", msg, 0);
                break;
        }
        if (consultMessage == null) {
            return;
        }
        ConsultReplyRes consultReplyRes = new ConsultReplyRes();
        consultReplyRes.consultMessage = consultMessage;
        consultReplyRes.userDocVo = doc;
        adapter.addData(java.util.Collections.singletonList(consultReplyRes));
        sendMsg(consultMessage, consultId);
        setLastShow();
    }

    @Override
    protected void setConsultData(ConsultsRes consultsData) {
        followDocpatId = consultsData.getFollowDocpatId();
        adapter.setSessionId(followDocpatId);
        userPat = consultsData.userPat;
        isConsultDetailShow = true;
        ViewDrawableHelper.setDrawable(this, checkDetailTv, R.drawable.arrows_right, "", 2);
        consult = consultsData.consultInfo;
        consult.compatRecord = consultsData.getCompatRecord();
        chatKeyBoardLayout.setChat6(consult.openMedicalFlag);
        consultTextTv.setText(consult.consultContent);
        patInfoTv.setText(consult.consulterName + "    " + GenderUtil.getGenderText(consult.consulterGender) + "    " + consult.getConsulterAge() + "");
        patIllTv.setText("" + consult.getIllnessName());

        ArrayList<String> urls = consultsData.getImageUrls();
        if (urls == null || urls.size() == 0) {
            consultImsgeTv.setVisibility(View.GONE);
        } else {
            consultImsgeTv.setImages(this, urls, 3, true);
            consultImsgeTv.setVisibility(View.VISIBLE);
        }
        String allergyHistory = consult.allergyHistory;
        String pastHistory = consult.pastHistory;
        pastHistory = pastHistory == null ? "" : pastHistory;
        allergyHistory = allergyHistory == null ? "" : allergyHistory;
        consultPatPastTv.setText("" + pastHistory);
        consultPatAllergyTv.setText("过敏史问诊：" + allergyHistory);
        acceptDoc = consultsData.userDocVo;

        LastResponseTimeTv.setText(DateFormatter.format(consultsData.consultInfo.createTime, DateFormatter.DEFAULT_PATTERN));
        if (consult.isChoice()) {
            ConsultDataState state = new ConsultDataState();
            state.setTargets(MDocContinuedConsultPagerActivity.class);
            state.type = 6;
            state.title = consult.id;
            state.name = consult.readCount;
            state.praiseCount = consult.praiseCount;
            EventBus.getDefault().post(state);
        }

        isConsultDoc = consult.isConsultDoc();

        int consultState = NumberParser.parseInt(consult.consultStatus, -2);
        if ((isConsultDoc && (consultState == 1 || consultState == 2)) || consultState == 3) {
            ConsultDataState state = new ConsultDataState();
            state.setTargets(MDocContinuedConsultPagerActivity.class);
            state.type = consultState == 3 ? 10 : 9;
            state.title = consult.id;
            EventBus.getDefault().post(state);
        }

        if (isConsultDoc && (consultState == 1 || consultState == 2)) {
            onWarnDialog();
        }
        setOperationShow(acceptDoc);

        setpat();
    }

    private void setpat() {
        ImageLoader3.loadImage(this, userPat.patAvatar, GenderUtil.getDefaultAvatar(userPat.patGender), docResponseHeadIv);//设置头像
        docResponseNameIv.setText(userPat.patName);//设置患者姓名
        docResponseHeadIv.setVisibility(View.VISIBLE);
        docResponseNameIv.setVisibility(View.VISIBLE);
    }


    @Override
    protected void businessSucceed(int type, ConsultsRes modelRes) {
        switch (type) {
            case 6:
                if (!TextUtils.isEmpty(refuseMsg)) {
                    setReplyHistoryMsgRest();
                }
                ConsultDataState state = new ConsultDataState();
                state.setTargets(MDocContinuedConsultPagerActivity.class);
                state.type = 8;
                state.title = consult.id;
                EventBus.getDefault().post(state);
                consult.consultStatus = "-1";
                setOperationShow(acceptDoc);
                ToastUtil.showToast("");
                break;
            case 1:
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                followDocpatId = modelRes.getFollowDocpatId();
                adapter.setSessionId(followDocpatId);
                ConsultDataState consultDataState = new ConsultDataState();
                consultDataState.setTargets(MDocContinuedConsultPagerActivity.class);
                consultDataState.type = 5;
                EventBus.getDefault().post(consultDataState);
                break;
            case 2:
                consult.consultStatus = "4";
                doRequestDetails(consultId);
                ConsultDataState consultDataState2 = new ConsultDataState();
                consultDataState2.setTargets(MDocContinuedConsultPagerActivity.class);
                consultDataState2.type = 11;
                EventBus.getDefault().post(consultDataState2);
                break;
            case 4:
                followDocpatId = modelRes.getFollowDocpatId();
                adapter.setSessionId(followDocpatId);
                consult.consultStatus = "3";
                doRequestDetails(consultId);
                ConsultDataState state2 = new ConsultDataState();
                state2.setTargets(MDocContinuedConsultPagerActivity.class);
                state2.type = 4;
                EventBus.getDefault().post(state2);
                break;
            case 3:
                consult.isChoice = false;
                setOperationShow(doc);
                ConsultDataState state3 = new ConsultDataState();
                state3.setTargets(MDocContinuedConsultPagerActivity.class);
                state3.type = 3;
                EventBus.getDefault().post(state3);

                break;
        }
    }

    @Override
    public void onPopupBack(int type, int value, Object data) {
        doRequestBusiness(consultId, 3, "");
    }

    @Override
    public void onreplySelect(int pos) {
        if (pos == 3) {//自己书写
            if (setPriceDialog == null) {
                setPriceDialog = new PriceDialog(this, R.style.TextDialog);
                setPriceDialog.setListener(this);
            }
            setPriceDialog.setContent("患者在咨询时最多能回复", "", "");
            setPriceDialog.setInputType(InputType.TYPE_CLASS_PHONE);
            setPriceDialog.show();
        }
        if (pos == 0) {
            giveReply(consultId, 1);
        }
        if (pos == 1) {
            giveReply(consultId, 3);
        }
        if (pos == 2) {
            giveReply(consultId, 5);
        }
    }

    @Override
    public void onInputText(String text, int btnType) {
        giveReply(consultId, NumberParser.parseInt(text));

    }

    @Override
    public void afterPriceChanged(Editable editable, int value) {

    }

    @Override
    public void onCancel(int value) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private boolean isConsultDetailShow = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isOn = firstVisibleItem == 0;
        if (!isOn) {
            isConsultDetailShow = false;
            ViewDrawableHelper.setDrawable(this, checkDetailTv, R.drawable.arrow_top, "", 2);
        } else {
            isConsultDetailShow = true;
            ViewDrawableHelper.setDrawable(this, checkDetailTv, R.drawable.arrows_right, "", 2);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);

        String consultId = getStringExtra("arg0");

        if ("norest".equals(getStringExtra("arg0"))) {
            return;
        }

        if (!TextUtils.isEmpty(consultId) && !consultId.equals(this.consultId)) {
            this.consultId = consultId;
            setBarTvText(1, "");
            setBarTvText(2, "");
            adapter.setData(new ArrayList<ConsultReplyRes>());
        }
        LogUtil.log("------", "" + this.consultId);
        application.token = this.consultId;
        doRequestDetails(this.consultId);
    }

    @Override
    protected void option() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }

        switch (optionType) {
            case 1:
                dialogHint.setMsg("", "若您的续方已经完成，可以点击结束");
                dialogHint.setButtons("", "");
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setBtnTextColor(0xff999999, 0xffe94746);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                dialogTypes = 1;
                break;
            case 2:
                ActivityNavigator.startActivity(MDocConsultEditTagActivity.class, "3", consultId, consult.getIllnessName());
                break;
            case 3:
                if (popupChoiceness == null) {
                    popupChoiceness = new ChoicePopWin(this);
                    popupChoiceness.setListener(this);
                }
                popupChoiceness.showAtBottom(Gravity.BOTTOM);
                break;
            case 4:
                refuseConsult(getWindow().getCurrentFocus(), consultId);
                break;
        }
    }

    private int dialogTypes = -1;

    @Override
    public void onDialogBack(int type, int btn, String... values) {
        if (btn == 2) {
            if (dialogTypes == 1) {
                doRequestBusiness(consultId, 2, "");
            }
            if (dialogTypes == 5) {
                ActivityNavigator.startActivity(application.getActivityClass("MDocSettingActivity"));//跳转设置页
            }
        }
    }

    @Override
    protected void onOther(int type) {
        switch (type) {
            case 3:
                ActivityNavigator.startActivity(application.getActivityClass("MDocArticlesOptionActivity"), "3");
                break;
            case 4:
                ActivityNavigator.startActivity(application.getActivityClass("DocCommonTalkActivity"), new String[0]);
                break;
            case 5:
                showCheckPopu();
                break;
            case 7:
                ActivityNavigator.startActivity(application.getActivityClass("MyServiceActivity"), consultId);
                break;
            case 8:
                //已结束的续方不能再开方
                if ("4".equals(consult.consultStatus) || "6".equals(consult.consultStatus)) {
                    ToastUtil.showToast("本次复诊续方已结束无法再次为患者开方");
                    return;
                }
                if (!acceptDoc.docRecipeAuthority.contains("OPEN")) {
                    ToastUtil.showToast("您未开通开方权限，请联系管理员开通");
                    return;
                }
                PreSubmitBean preBean = new PreSubmitBean();
                preBean.consultContent = consult.consultContent;
                preBean.illnessName = consult.getIllnessName();
                preBean.imageUrls = consultsRes.getImageUrls();
                preBean.userDocVo = consultsRes.userDocVo;
                preBean.patId = consult.patId;
                preBean.compatId = consult.compatId;
                preBean.compatName = consult.consulterName;
                preBean.compatGender = consult.consulterGender;
                preBean.compatAge = consult.consulterAge;
                preBean.compatMobile = consult.consulterMobile;
                preBean.compatAddress = consult.areaName;
                preBean.bizId = consultId;
                ActivityNavigator.startActivity(application.getActivityClass(""), preBean);
                break;
            case 9:
                //已有病历时直接查看病历
                if (consult.openMedicalFlag) {
                    ActivityNavigator.startActivity(application.getActivityClass("RecordConDetailsActivity"), consultId);
                    return;
                }
                PatCaseBean caseBean = new PatCaseBean();
                caseBean.conId = consult.id;
                caseBean.patName = consult.consulterName;
                caseBean.patAge = "" + consult.consulterAge;
                caseBean.patSex = consult.consulterGender;
                caseBean.patCard = consult.consulterIdcard;
                caseBean.docDeptName = consultsRes.userDocVo.deptName;
                caseBean.docSeeTime = consult.handleTime;
                ActivityNavigator.startActivity(application.getActivityClass(""), caseBean);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.consult_me_refuse_tv) {
            optionType = 4;
            option();
        }
        if (vId == R.id.consult_me_answer_tv && isConsultDoc) {
            doRequestBusiness(consultId, 4, "");
            return;
        }
        if (vId == R.id.consult_dept_answer_tv) {
            doRequestBusiness(consultId, 1, "");
        }
        if (vId == R.id.check_detail_tv) {
            if (!isConsultDetailShow) {
                lv.setSelection(0);
                isConsultDetailShow = true;
            } else {
                showCheckPopu();
            }
        }
        if (vId == R.id.pic_txt_limit_tv) {
            if (acceptDoc == null || !doc.id.equals(acceptDoc.id)) {
                ToastUtil.showToast("非负责医生无法赠送");
                return;
            }
            chatKeyBoardLayout.hideInput();
            if (replyLimitPopWin == null) {
                replyLimitPopWin = new ReplyLimitPopWin(this);
                replyLimitPopWin.setListener(this);
            }
            replyLimitPopWin.showAtLocation(getWindow().getCurrentFocus(), Gravity.BOTTOM);
        }

        if (vId == R.id.pat_ill_ll) {
            ActivityNavigator.startActivity(MDocConsultEditTagActivity.class, "1", consultId, consult.getIllnessName());
        }
    }

    @Override
    protected void uploadingFaile(AttaRes responseRes, String uid, boolean isSendSuccess) {
        if (!isSendSuccess) {
            adapter.markSendFailed(uid);
            return;
        }
        ConsultMessage consultMessage = adapter.findMessageBySendId(uid);
        if (consultMessage == null) {
            ToastUtil.showToast("");
            return;
        }
        consultMessage.replyContent = responseRes.getUrl();
        consultMessage.is7NError = false;

        adapter.notifyDataSetChanged();
        sendMsg(consultMessage, consultId);
    }

    @Override
    protected void showKeyboard(boolean isShow) {
        if (isShow) {
            setLastShow();
        }
    }

    private void setLastShow() {
        lv.setSelection(adapter.getCount() + 1);
    }

    //设置咨询状态的操作
    private void setOperationShow(Doc acceptDoc) {
        int consultState = NumberParser.parseInt(consult.consultStatus, -2);
        if (consultState == -1) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.VISIBLE);

            setBarTvText(1, "");
        } else if (!isConsultDoc && (consultState == 1 || consultState == 2)) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultAnswerEndTime());//设置顶部提示时间框
            showlimitTv(true, consult.getReplynum(), 1);
            setBarTvText(1, "");
            setBarTvText(2, "");

        } else if (isConsultDoc && (consultState == 1 || consultState == 2)) {
            cnsultTipsNewsCv.setVisibility(View.VISIBLE);
            cnsultTipsNewsTv.setText(consult.getConsultNewEndTime());
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.VISIBLE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            setBarTvText(1, "");
            setBarTvText(2, "");
            showlimitTv(true, consult.getReplynum(), 1);
        } else if (acceptDoc != null && !acceptDoc.id.equals(doc.id)) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.VISIBLE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            consultFinfishTv.setText("该咨询已被其他医生回答");

            setBarTvText(1, "");
            setBarTvText(2, "");
        } else if (consultState == 3) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.VISIBLE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);

            setBarTvText(1, "");
            setBarTvText(2, "");
            showlimitTv(true, consult.getReplynum(), 2);
            optionType = 1;
        } else if (consultState == 4 || consultState == 6) {
            cnsultTipsNewsCv.setVisibility(View.GONE);
            picTxtLimitTv.setVisibility(View.GONE);
            consultStartLl.setVisibility(View.GONE);
            consultCancelTv.setVisibility(View.GONE);
            consultFinfishTv.setVisibility(View.GONE);
            consultDeptAnswerTv.setVisibility(View.GONE);
            chatKeyBoardLayout.setVisibility(View.VISIBLE);
            chatKeyBoardLayout.setChatEtHint("");
            showlimitTv(true, consult.getReplynum(), 2);
            setNormalConsultBar("");
            setBarTvText(2, "");
            optionType = 2;
        } else {
            if (consult.isChoice()) {
                cnsultTipsNewsCv.setVisibility(View.GONE);
                picTxtLimitTv.setVisibility(View.GONE);
                consultStartLl.setVisibility(View.GONE);
                consultCancelTv.setVisibility(View.GONE);
                consultFinfishTv.setVisibility(View.GONE);
                consultDeptAnswerTv.setVisibility(View.GONE);
                chatKeyBoardLayout.setVisibility(View.VISIBLE);
                chatKeyBoardLayout.setChatEtHint("");
                showlimitTv(true, consult.getReplynum(), 2);
                setSelectedConsultBar();
                setSelectedBarInfo("" + consult.getReadCount(), consult.getPraiseCount());
                optionType = 3;
            } else {
                cnsultTipsNewsCv.setVisibility(View.GONE);
                picTxtLimitTv.setVisibility(View.GONE);
                consultStartLl.setVisibility(View.GONE);
                consultCancelTv.setVisibility(View.GONE);
                chatKeyBoardLayout.setVisibility(View.GONE);
                consultFinfishTv.setVisibility(View.GONE);
                consultDeptAnswerTv.setVisibility(View.GONE);
            }
        }
    }

    //设置患者可回复次数的提示
    private void showlimitTv(boolean isShow, Integer replyNum, int replyFlag) {
        if (!isShow) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        picTxtLimitTv.setOnClickListener(null);
        picTxtLimitTv.setVisibility(View.VISIBLE);
        if (replyNum < 0) {
            picTxtLimitTv.setVisibility(View.GONE);
            return;
        }
        Spanned spanned = null;
        if (replyNum == 0) {
            picTxtLimitTv.setOnClickListener(this);
            spanned = PhoneValidator.getColorText(new String[]{"", ""}, new String[]{"患者无法回复 | ", ""});
        }
        if (replyNum > 0 && replyFlag == 1)
            spanned = PhoneValidator.getColorText(new String[]{"", "", ""}, new String[]{
                    "", replyNum + "", ""});
        if (replyNum > 0 && replyFlag != 1)
            spanned = PhoneValidator.getColorText(new String[]{"", "", ""}, new String[]{
                    "", replyNum + "", ""});
        picTxtLimitTv.setText(spanned);
    }

    private void onWarnDialog() {
        HintDialog dialogHint = new HintDialog(this);
        dialogHint.setMsg("", "请核实患者上传的病历或处方，确认符合线上复诊续方要求后，再进行操作");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setCancelable(true);
        dialogHint.setButtons("");
        dialogHint.show();
    }

    public void showCheckPopu() {
        if (TextUtils.isEmpty(consult.consulterIdcard)) {
            ToastUtil.showToast("该患者没有要查的报告单");
            return;
        }
        ActivityNavigator.startActivity(application.getActivityClass("ReportActivity"), consult
                .consulterName, consult.consulterMobile, consult.consulterIdcard);

    }
}
