/*
 * Drives the doctor's home screen: the header shows the signed-in doctor, statistics, banner and
 * notice marquee come from an index object, and badges and service icons come from a local
 * new-message store. On init it draws the cached index, then DocHomeRequest reloads it and answers
 * through onBack(int, ...), which saves and rebinds the result. EventBus events addressed to this
 * class by name refresh the badges, icons, header or index; registration happens in onInitData and
 * ends in onDestory. Clicks open other screens, and a disabled service shows a reusable HintDialog
 * whose answer comes back through onDialogBack.
 */
package dranodor.ui.articles;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.drawable.ViewDrawableHelper;

import modulebase.db.bean.NewMsgBean;
import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.res.user.Doc;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.marqueeview.UPMarqueeView;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.PrefUtil;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.image.ImageLoader3;

import dranodor.R;
import dranodor.net.request.DocHomeRequest;
import dranodor.net.res.index.UserDocIndexVO;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.MDocQRcodeActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.info.NoticeInfo;
import dranodor.ui.view.banner.MDocBannerRl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocHomePage extends MBaseViewPage implements View.OnClickListener {

    ImageView docHeadIv;
    TextView docNameTv;
    TextView docScoreTv;

    ImageView hosHelperIv;
    ImageView docSettingIv;
    TextView recoveryRateTv;
    TextView recoveryTimeTv;

    TextView followNumberTv;
    TextView audioNumberTv;
    TextView articleNumberTv;
    TextView likeNumberTv;

    MDocBannerRl bannerRl;
    RelativeLayout noticeRl;
    UPMarqueeView hosNoticeUv;

    TextView continuedImageTv;
    TextView imageContinuedTv;

    TextView imageTextTv;
    TextView topSpeedTv;
    TextView unreadImageTv;
    TextView unreadTopSpeedTv;
    TextView unreadVideoImageTv;
    TextView preImageTv;
    TextView unreadConReportTv;

    TextView imageVideoTv;
    TextView remoteConsultationTv;

    TextView myTeamTv;
    TextView unreadMyTeamTv;
    TextView stopNoticeTv;
    TextView myCardTv;

    LinearLayout articleLl;
    LinearLayout albumLl;
    LinearLayout lectureLl;
    LinearLayout audioLl;

    SwipeRefreshLayout refreshLayout;

    /**
     * Created once in onViewCreated with this page as its callback, so each load() answers through
     * onBack(int, Object, String, String).
     */
    private DocHomeRequest homeRequest;
    private Doc docInfo;
    private HintDialog hintDialog;

    /**
     * These four flags are written together by updateFunctionIcons. Only hasMeTeam is read again,
     * in onClick; the other branches query NewMsgHelper again at click time.
     */
    private boolean hasImageText;
    private boolean hasImageVideo;
    private boolean hasMeTeam;
    private boolean hasContinued;

    /**
     * Copied from the last bound index. Until an index is bound it stays false, so the pre-check
     * entry refuses access.
     */
    private boolean recipeAuthority;


    public DocHomePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_home);

        docHeadIv = (ImageView) findViewById(R.id.home_doc_head_iv);
        docNameTv = (TextView) findViewById(R.id.home_doc_name_tv);
        docScoreTv = (TextView) findViewById(R.id.home_doc_score_tv);

        hosHelperIv = (ImageView) findViewById(R.id.home_hos_helper_iv);

        docSettingIv = (ImageView) findViewById(R.id.home_doc_setting_iv);

        recoveryRateTv = (TextView) findViewById(R.id.home_doc_recovery_rate_tv);
        recoveryTimeTv = (TextView) findViewById(R.id.home_doc_recovery_time_tv);

        followNumberTv = (TextView) findViewById(R.id.home_doc_follow_number_tv);
        audioNumberTv = (TextView) findViewById(R.id.home_doc_audio_number_tv);
        articleNumberTv = (TextView) findViewById(R.id.home_doc_article_number_tv);
        likeNumberTv = (TextView) findViewById(R.id.home_doc_like_number_tv);

        noticeRl = (RelativeLayout) findViewById(R.id.home_notice_rl);

        hosNoticeUv = (UPMarqueeView) findViewById(R.id.home_hos_notice_uv);

        continuedImageTv = (TextView) findViewById(R.id.continued_image_tv);
        imageContinuedTv = (TextView) findViewById(R.id.home_image_continued_tv);

        imageTextTv = (TextView) findViewById(R.id.home_image_text_tv);
        topSpeedTv = (TextView) findViewById(R.id.home_top_speed_tv);
        unreadImageTv = (TextView) findViewById(R.id.unread_image_tv);
        unreadTopSpeedTv = (TextView) findViewById(R.id.unread_home_top_speed_tv);
        unreadVideoImageTv = (TextView) findViewById(R.id.unread_video_image_tv);
        preImageTv = (TextView) findViewById(R.id.pre_image_tv);

        imageVideoTv = (TextView) findViewById(R.id.home_image_video_tv);

        findViewById(R.id.home_con_report_tv).setOnClickListener(this);
        unreadConReportTv = (TextView) findViewById(R.id.unread_home_con_report_tv);

        remoteConsultationTv = (TextView) findViewById(R.id.home_remote_consultation_tv);

        myTeamTv = (TextView) findViewById(R.id.home_my_team_tv);
        unreadMyTeamTv = (TextView) findViewById(R.id.unread_my_team_tv);
        stopNoticeTv = (TextView) findViewById(R.id.home_stop_notice_tv);
        myCardTv = (TextView) findViewById(R.id.home_my_card_tv);
        findViewById(R.id.home_my_qrCode_tv).setOnClickListener(this);

        articleLl = (LinearLayout) findViewById(R.id.home_me_article_ll);
        albumLl = (LinearLayout) findViewById(R.id.home_me_album_ll);
        lectureLl = (LinearLayout) findViewById(R.id.home_me_lecture_ll);
        audioLl = (LinearLayout) findViewById(R.id.home_me_audio_ll);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr);
        // The spinner uses the same color resource as the clickable span in setClickSpan.
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        // A swipe starts a refresh; onBack turns the spinner off again whatever flag comes back.
        refreshLayout.setOnRefreshListener(new RefreshListener());

        bannerRl = (MDocBannerRl) findViewById(R.id.home_banner);

        findViewById(R.id.home_doc_score_tv).setOnClickListener(this);
        findViewById(R.id.home_doc_evaluate_tv).setOnClickListener(this);
        findViewById(R.id.clinic_ll).setOnClickListener(this);//诊所
        findViewById(R.id.home_my_crisis_value_tv).setOnClickListener(this);
        findViewById(R.id.home_prescription_tv).setOnClickListener(this);
        findViewById(R.id.home_pre_check_tv).setOnClickListener(this);
        hosHelperIv.setOnClickListener(this);
        docSettingIv.setOnClickListener(this);
        hosNoticeUv.setOnClickListener(this);
        audioLl.setOnClickListener(this);
        imageVideoTv.setOnClickListener(this);

        remoteConsultationTv.setOnClickListener(this);
        myTeamTv.setOnClickListener(this);

        imageContinuedTv.setOnClickListener(this);
        stopNoticeTv.setOnClickListener(this);
        myCardTv.setOnClickListener(this);

        articleLl.setOnClickListener(this);
        albumLl.setOnClickListener(this);
        lectureLl.setOnClickListener(this);

        imageTextTv.setOnClickListener(this);

        topSpeedTv.setOnClickListener(this);

        // Built last, after every view it may update is bound; onInitData then calls load()
        // through doRequest.
        homeRequest = new DocHomeRequest(this);
    }

    /**
     * Remembers which hint setup was shown last, so onDialogBack can choose the follow-up screen.
     * It starts at -1, which matches no branch there.
     */
    private int hintType = -1;

    private void showHint(int type) {

        // The dialog is created once and reused. Later calls only change its text and cancelable
        // state, and its button answers always reach onDialogBack.
        if (hintDialog == null) {
            hintDialog = new HintDialog(context);
            hintDialog.setMsgGravity(Gravity.CENTER);
            hintDialog.setOnDialogBackListener(this);
            hintDialog.setBtnTextColor(0xff999999, 0xff0893ff);
        }

        // hintType is set before the switch, so an unknown type returns without showing anything
        // but still leaves hintType at that value.
        hintType = type;
        switch (hintType) {
            case 1:
                hintDialog.setCancelable(false);
                hintDialog.setTitle("");
                hintDialog.setMsg("您当前没有开通问诊业务\n请联系管理员");
                hintDialog.setCancelable(true);
                break;
            case 2:
                hintDialog.setCancelable(false);
                hintDialog.setButtons("", "");
                hintDialog.setMsg("您当前没有开通加号管理。\n是否前往开通？");
                break;
            case 3:
                hintDialog.setCancelable(false);
                hintDialog.setButtons("", "");
                hintDialog.setMsg("您当前没有开通视话咨询。\n是否前往开通？");
                break;
            case 4:
                hintDialog.setCancelable(true);
                hintDialog.setTitle("");
                hintDialog.setMsg("您当前没有开通复诊咨询。\n是否前往开通？");
                hintDialog.show();
                // replaces the message with the clickable customer service text
                setNotOpenText(hintDialog.getMessageView());
                // Returns here so the shared show() below is not called a second time.
                return;
            default:
                return;
        }
        hintDialog.show();

    }

    /**
     * Marks style[start, end) as a tappable range that dials value. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge outside the span, and updateDrawState removes the default underline
     * so only the color span marks the link.
     */
    private void setClickSpan(SpannableStringBuilder style, int start, int end, String value) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.callPhone(value);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mbaseHomophony1));
        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setNotOpenText(TextView textView) {
        String value = "您当前没有开通复诊续方，如开通复诊续方业务，联系大家保险客服" + "";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(value);
        int index = value.indexOf("");
        setClickSpan(style, index, index + "".length(), "");
        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the text is
        // drawn but does nothing when tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
        textView.setTextColor(0xff333333);
        textView.setLineSpacing(0, 1.5f);
        // A highlight color of 0 is fully transparent, so the span does not flash a background
        // when pressed.
        textView.setHighlightColor(0);
    }

    /**
     * Each flag picks either a service-specific drawable or the shared disabled drawable, and
     * stores the flag for onClick. For example, isFlagD() false gives home_function_me_team_false,
     * and a tap on my-team then opens hint 2.
     */
    private void updateFunctionIcons(NewMsgBean msgBean) {
        //续方咨询
        hasContinued = msgBean.isFlagC();
        int resId = hasContinued ? R.drawable.home_continued_image_text : R.drawable.home_function_image_text_false;
        ViewDrawableHelper.setDrawable(context, imageContinuedTv, resId, "", 1);

        //问诊
        hasImageText = msgBean.isFlagA();
        resId = hasImageText ? R.drawable.home_function_image_text : R.drawable.home_function_image_text_false;
        ViewDrawableHelper.setDrawable(context, imageTextTv, resId, "", 1);

        //视话
        hasImageVideo = msgBean.isFlagB();
        resId = hasImageVideo ? R.drawable.home_function_image_video_text : R.drawable.home_function_image_text_false;
        ViewDrawableHelper.setDrawable(context, imageVideoTv, resId, "", 1);

        //加号管理
        hasMeTeam = msgBean.isFlagD();
        resId = hasMeTeam ? R.drawable.home_function_me_team_ture : R.drawable.home_function_me_team_false;
        ViewDrawableHelper.setDrawable(context, myTeamTv, resId, "", 1);
    }


    /**
     * With null it falls back to the index cached by PrefUtil, so the page can show data before
     * the network answers. If neither exists it returns early, and loadingSucceed is never called.
     */
    private void bindIndex(UserDocIndexVO leftVO) {
        if (leftVO == null) {
            leftVO = (UserDocIndexVO) PrefUtil.getObject(PrefUtil.DOC_INDEX);
        }
        if (leftVO == null) {
            return;
        }

        recipeAuthority = leftVO.docRecipeAuthorityStatus;
        // Runs only after an index is known to exist, so a first launch with no cache keeps the
        // page's loading state until the request answers.
        loadingSucceed(false, false);
        docScoreTv.setText(leftVO.getDocScore());
        recoveryRateTv.setText("48小时回复率：" + leftVO.getConsultResponseRate());
        recoveryTimeTv.setText("平均响应时间：" + leftVO.getAverageReplyTime());

        // Counts are concatenated with "" to turn them into text, which keeps setText from
        // treating an int as a resource id.
        followNumberTv.setText(leftVO.followCount + "");
        audioNumberTv.setText(leftVO.knowledgeReadCount + "");
        articleNumberTv.setText(leftVO.articleReadCount + "");
        likeNumberTv.setText(leftVO.likeCount + "");

        bannerRl.setContent(application);
        bannerRl.setData(leftVO.sysAdSettings);

        // An absent or empty news list hides the whole notice row with GONE, so it takes no space.
        // Otherwise the marquee gets the list.
        if (leftVO.informationNewsList == null || leftVO.informationNewsList.size() == 0) {
            noticeRl.setVisibility(View.GONE);
        } else {
            noticeRl.setVisibility(View.VISIBLE);
            hosNoticeUv.setData(leftVO.informationNewsList);
        }

    }

    /**
     * Calls the HomePageEvent subscriber directly rather than posting through EventBus. This lets
     * onInitData use it before register(), and it refreshes badges and icons right away.
     */
    private void postHomeEvent() {
        HomePageEvent event = new HomePageEvent();
        event.type = 0;
        event.setTargets(DocHomePage.class);
        onBack(event);
    }

    @Override
    public void onInitData() {
        // Order matters: local badges and header first, then the cached index, then the network
        // load. Registration comes last, so bus events can only arrive once the views are filled.
        postHomeEvent();
        refreshDocInfo();
        bindIndex(null);
        doRequest();
        EventBus.getDefault().register(this);
    }

    public void refreshDocInfo() {
        docInfo = application.getUserDoc();
        ImageLoader3.loadImage(context, docInfo.docAvatar, GenderUtil.getDefaultAvatar(docInfo.docGender), docHeadIv);
        docNameTv.setText(docInfo.docName);
    }


    @Override
    public void doRequest() {
        homeRequest.load();
    }


    @Override
    public void onBack(int flag, Object object, String status, String infoMsg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        switch (flag) {
            case 1024:
                UserDocIndexVO leftVO = (UserDocIndexVO) object;
                // The fresh index is saved before binding, so the next onInitData can show it
                // through bindIndex(null).
                PrefUtil.saveObject(leftVO, PrefUtil.DOC_INDEX);
                bindIndex(leftVO);
                // Rereads the local message store after each successful index load, so badges and
                // icons update along with the statistics.
                postHomeEvent();
                break;
            case 1025:
                loadingFailed();
                break;
        }
        super.onBack(flag, object, status, infoMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HomePageEvent event) {
        // Events carry target class names, and this one ignores any event not addressed to
        // DocHomePage.
        if (!event.isTarget(getClass().getName())) {
            return;
        }

        NewMsgBean msgBean;

        // Type 0 redraws the badge counts and then the service icons, type 1 redraws only the
        // icons, and type 3 reloads only the header. Any other type returns before
        // updateFunctionIcons, which needs msgBean set.
        switch (event.type) {
            case 0:

                msgBean = NewMsgHelper.queryNewMsg();

                continuedImageTv.setText(msgBean.getUrgent() + "");
                // Badges use INVISIBLE instead of GONE, so a zero count hides the number but keeps
                // its space. For example, getUrgent() 3 shows "3", and 0 hides it.
                continuedImageTv.setVisibility(msgBean.getUrgent() > 0 ? View.VISIBLE : View.INVISIBLE);

                unreadImageTv.setText(msgBean.getReadCount() + "");
                unreadImageTv.setVisibility(msgBean.getReadCount() > 0 ? View.VISIBLE : View.INVISIBLE);

                unreadTopSpeedTv.setText(msgBean.getKindA() + "");
                unreadTopSpeedTv.setVisibility(msgBean.getKindA() > 0 ? View.VISIBLE : View.INVISIBLE);

                unreadMyTeamTv.setText(msgBean.getUnreadCount() + "");
                unreadMyTeamTv.setVisibility(msgBean.getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);

                unreadVideoImageTv.setText(msgBean.getRevisit() + "");
                // Unlike the other badges this test is "== 0", so any nonzero count, negative ones
                // too, stays visible.
                unreadVideoImageTv.setVisibility(msgBean.getRevisit() == 0 ? View.INVISIBLE : View.VISIBLE);

                preImageTv.setText(msgBean.getScore2() + "");
                preImageTv.setVisibility(msgBean.getScore2() > 0 ? View.VISIBLE : View.INVISIBLE);
                unreadImageTv.setText(msgBean.getReadCount() + "");
                unreadImageTv.setVisibility(msgBean.getReadCount() > 0 ? View.VISIBLE : View.INVISIBLE);

                unreadConReportTv.setText(msgBean.kindB + "");
                unreadConReportTv.setVisibility(msgBean.kindB > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case 1:
                msgBean = NewMsgHelper.queryNewMsg();
                break;
            case 3:
                refreshDocInfo();
                return;
            default:
                return;
        }
        updateFunctionIcons(msgBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActivityEvent event) {
        // Any ActivityEvent addressed to this page reloads the index from the network.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(NoticeInfo noticeInfo) {
        if (!noticeInfo.isTarget(getClass().getName())) {
            return;
        }
        // Only type 1 has an effect: it rereads the doctor from application and redraws the name
        // and avatar.
        if (noticeInfo.type == 1) {
            refreshDocInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.home_hos_helper_iv) {
            ActivityNavigator.startActivity(MDocHosHelperActivity.class);
        } else if (resId == R.id.home_pre_check_tv) {
            // Uses the authority from the last bound index and shows a toast rather than opening
            // the screen.
            if (!recipeAuthority) {
                ToastUtil.showToast("您没有审核处方的权限");
                return;
            }
            ActivityNavigator.startActivity(application.getActivityClass("MePreCheckActivity"));
        } else if (resId == R.id.home_doc_setting_iv) {
            ActivityNavigator.startActivity(MDocSettingActivity.class);
        } else if (resId == R.id.home_doc_score_tv || resId == R.id.home_doc_evaluate_tv) {
            ActivityNavigator.startActivity(DocEvaluatesActivity.class);
        } else if (resId == R.id.clinic_ll) {
            ActivityNavigator.startActivity(application.getActivityClass("ClinicMainActivity"));
        } else if (resId == R.id.home_hos_notice_uv) {
            ActivityNavigator.startActivity(MDocPlatformNoticeActivity.class);
        } else if (resId == R.id.home_image_continued_tv) {
            // The flag is read fresh from the local store at click time, not taken from
            // hasContinued.
            if (!NewMsgHelper.queryNewMsg().isFlagC()) {
                showHint(4);
                return;
            }
            ActivityNavigator.startActivity(application.getActivityClass("MDocContinuedConsultPagerActivity"));
        } else if (resId == R.id.home_image_text_tv) {
            if (!NewMsgHelper.queryNewMsg().isFlagA()) {
                showHint(1);
                return;
            }
            // Most targets are looked up through application.getActivityClass by name. The same
            // consult pager is opened with "3", "1" or "4" depending on which entry was tapped.
            ActivityNavigator.startActivity(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"3"});

        } else if (resId == R.id.home_top_speed_tv) {
            ActivityNavigator.startActivity(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"1"});

        } else if (resId == R.id.home_con_report_tv) {
            ActivityNavigator.startActivity(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"4"});

        } else if (resId == R.id.home_image_video_tv) {
            if (!NewMsgHelper.queryNewMsg().isFlagB()) {
                showHint(3);
                return;
            }

            ActivityNavigator.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));

        } else if (resId == R.id.home_remote_consultation_tv) {
            ToastUtil.showToast("");
        } else if (resId == R.id.home_my_crisis_value_tv) {
            ActivityNavigator.startActivity(application.getActivityClass("CrisisActivity"));
        }

        // A second, separate chain. Its ids differ from those above, so a click still matches at
        // most one branch in total.
        if (resId == R.id.home_my_team_tv) {
            if (!hasMeTeam) {
                showHint(2);
                return;
            }
            ActivityNavigator.startActivity(application.getActivityClass("PlusManagerActivity"));

        } else if (resId == R.id.home_stop_notice_tv) {
            ActivityNavigator.startActivity(MDocNoticeActivity.class);
        } else if (resId == R.id.home_my_card_tv) {
            ActivityNavigator.startActivity(MDocCardActivity.class);
        } else if (resId == R.id.home_prescription_tv) {
            ActivityNavigator.startActivity(application.getActivityClass("MePresPagerActivity"));
        } else if (resId == R.id.home_my_qrCode_tv) {
            ActivityNavigator.startActivity(MDocQRcodeActivity.class);
        } else if (resId == R.id.home_me_article_ll) {

            ActivityNavigator.startActivity(MDocArticlesActivity.class);

        } else if (resId == R.id.home_me_album_ll) {
            ActivityNavigator.startActivity(MDocPhotosActivity.class);

        } else if (resId == R.id.home_me_audio_ll) {
            ActivityNavigator.startActivity(KnowsActivity.class);

        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogBack(int id, int type, String... values) {
        // Type 2 always opens settings, whatever hint was shown. Otherwise the follow-up depends
        // on type together with hintType.
        if (type == 2) {
            ActivityNavigator.startActivity(MDocSettingActivity.class);
            return;
        }
        int type2 = hintType;
        if (hintType == 3 && type == 1) {
            //开通视话
            ActivityNavigator.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));
        }
        if (hintType == 2 && type == 1) {
            //开通加号
            ActivityNavigator.startActivity(application.getActivityClass("PlusManagerActivity"));
        }
        type2 = hintType;

    }

}
