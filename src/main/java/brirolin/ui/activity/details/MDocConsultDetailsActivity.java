/*
 * Shows one image-text consult. A header view holds the patient's question and images, and the
 * list holds the replies. Which buttons show depends on the consult status and on whether the
 * signed-in doctor is the accepting one. It follows the base class's flow: the details load,
 * setConsultData fills the header and operations, then reply pages arrive in setReplyHistoryMasg.
 * New messages are listed at once, then sent or uploaded, and results update the message with the
 * matching sendId. After any operation it tells MDocConsultPagerActivtity to refresh and reloads
 * the details.
 */
package brirolin.ui.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.action.ConsultDetailsBaseActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.state.ConsultDataState;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.utile.helper.GenderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文咨询详情：患者的病情在头部，接诊（一对一）或科室回答（平台）、拒绝、回复、结束
 */
public class MDocConsultDetailsActivity extends ConsultDetailsBaseActivity {
    protected String consultId;
    protected ConsultInfo consult;
    protected Doc doc;
    private RefreshCustomList lv;
    private ConsultReplyAdapter adapter;
    private ChatKeyboardLayout chatKeyBoardLayout;
    private View headView;
    private TextView patInfoTv;
    private TextView tipsTv;
    private View startLl;
    private View deptAnswerTv;
    private TextView finishTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_details_layout, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "咨询详情");
        EventBus.getDefault().register(this);
        patInfoTv = (TextView) findViewById(R.id.pat_name_tv);
        findViewById(R.id.check_detail_tv).setVisibility(View.INVISIBLE);
        findViewById(R.id.pic_txt_limit_tv).setVisibility(View.GONE);
        findViewById(R.id.consult_cancel_tv).setVisibility(View.GONE);
        tipsTv = (TextView) findViewById(R.id.cnsult_tips_news_tv);
        startLl = findViewById(R.id.consult_start_ll);
        deptAnswerTv = findViewById(R.id.consult_dept_answer_tv);
        finishTv = (TextView) findViewById(R.id.consult_finfish_tv);
        findViewById(R.id.consult_me_refuse_tv).setOnClickListener(this);
        findViewById(R.id.consult_me_answer_tv).setOnClickListener(this);
        deptAnswerTv.setOnClickListener(this);
        chatKeyBoardLayout = (ChatKeyboardLayout) findViewById(R.id.chat_key_board_layout);
        initkeyBoardLayout(chatKeyBoardLayout);
        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new ConsultReplyAdapter(this);
        // The signed-in doctor; setOperation compares its id with the accepting doctor, and it is
        // set as the sender of new messages.
        doc = application.getUserDoc();
        adapter.setDoc(doc);
        adapter.setListener(new ImageSelectListener());
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new ReplyHistoryRefreshListener());
        // Inflated once, and attached to the list only when no older replies remain, so it sits
        // above the oldest message.
        headView = LayoutInflater.from(this).inflate(R.layout.m_consult_item_consult_details_head_layout, null);
        initManager();
        consultId = getStringExtra("arg0");
        doRequestDetails(consultId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        consultId = getStringExtra("arg0");
        // The list is cleared before the new consult loads so replies from the previous consult do
        // not mix in.
        adapter.setData(new ArrayList<ConsultReplyRes>());
        doRequestDetails(consultId);
    }

    @Override
    protected void doRequest() {
        doRequestDetails(consultId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActivityEvent event) {
        // Only events for this screen and for the consult on show trigger a reload.
        if (!event.isTarget(this) || !consultId.equals(event.consultId)) {
            return;
        }
        doRequestDetails(consultId);
    }

    @Override
    protected void setConsultData(ConsultsRes consultsData) {
        consult = consultsData.consultInfo;
        adapter.setSessionId(consultsData.getFollowDocpatId());
        patInfoTv.setText(consult.consulterName + "    " + GenderUtil.getGenderText(consult.consulterGender)
                + "    " + consult.getConsulterAge());
        ((TextView) headView.findViewById(R.id.pat_ill_tv)).setText(consult.getIllnessName());
        ((TextView) headView.findViewById(R.id.consult_text_tv)).setText(consult.consultContent);
        ImagesLayout images = (ImagesLayout) headView.findViewById(R.id.consult_imsge_tv);
        ArrayList<String> urls = consultsData.getImageUrls();
        // The image strip is hidden when there are no image urls.
        images.setVisibility(urls.size() == 0 ? View.GONE : View.VISIBLE);
        if (urls.size() > 0) {
            images.setImages(this, urls, 3, true);
        }
        setOperation(consultsData.userDocVo);
    }

    //按状态显示操作
    protected void setOperation(Doc acceptDoc) {
        // An unparseable status becomes -2, which matches no case and hides every operation view.
        // With status "3" and this doctor accepting, only the keyboard and the 结束 bar button show.
        int state = NumberParser.parseInt(consult.consultStatus, -2);
        // Statuses 1 and 2 count as waiting. The accept/refuse row shows when isConsultDoc() is
        // true, and the department-answer button shows otherwise.
        boolean waiting = state == 1 || state == 2;
        // mine is false when no accepting doctor came back.
        boolean mine = acceptDoc != null && doc.id.equals(acceptDoc.id);
        startLl.setVisibility(waiting && consult.isConsultDoc() ? View.VISIBLE : View.GONE);
        deptAnswerTv.setVisibility(waiting && !consult.isConsultDoc() ? View.VISIBLE : View.GONE);
        findViewById(R.id.cnsult_tips_news_cv).setVisibility(waiting ? View.VISIBLE : View.GONE);
        if (waiting) {
            tipsTv.setText(consult.getConsultEndTime(!consult.isConsultDoc()));
        }
        chatKeyBoardLayout.setVisibility(state == 3 && mine ? View.VISIBLE : View.GONE);
        // Statuses 4, 6 and -1 show the closing text: -1 reads as refused, and 4 and 6 as ended.
        finishTv.setVisibility(state == 4 || state == 6 || state == -1 ? View.VISIBLE : View.GONE);
        finishTv.setText(state == -1 ? "该咨询已拒绝" : "该咨询已结束");
        // Tapping this bar button runs option(), which ends the consult with operation 2.
        if (state == 3 && mine) {
            setNormalConsultBar("结束");
        }
    }

    @Override
    protected void setReplyHistoryMasg(List<ConsultReplyRes> data, boolean isFirstPage, boolean isNoShow, boolean isRefresh) {
        lv.onRenovationComplete();
        // On a failed load only the refresh indicator stops; the list is left as it was.
        if (!isRefresh) {
            return;
        }
        // The first page replaces the list; later pages are older replies inserted at the top.
        if (isFirstPage) {
            adapter.setData(data);
        } else {
            adapter.insertMessages(0, data);
        }
        // The header is removed first so it is never added twice. While older pages remain,
        // pull-to-refresh stays on and the header stays off.
        lv.removeHeaderView(headView);
        lv.setRefreshEnabled(isNoShow);
        if (!isNoShow) {
            lv.addHeaderView(headView);
        }
        // After each load the list scrolls to its last item.
        lv.postSetSelection(adapter.getCount());
    }

    @Override
    protected void setReplyMasg(int type, String msg, int soudSecond) {
        // type must be 1 to 4 and maps to index type - 1; for example, 3 gives AUDIO.
        String[] types = {"TEXT", "PIC", "AUDIO", "ARTICLE"};
        ConsultMessage message = adapter.buildReplyMessage(types[type - 1], msg, soudSecond);
        // Pictures and voice are marked as not yet uploaded, so sendMsg routes them to
        // FileUploader first; text and articles go straight to the send request.
        message.is7NError = type == 2 || type == 3;
        ConsultReplyRes reply = new ConsultReplyRes();
        reply.consultMessage = message;
        reply.userDocVo = doc;
        // Added before sending so the message shows at once and can be found by its sendId when
        // the result arrives.
        adapter.addData(java.util.Collections.singletonList(reply));
        sendMsg(message, consultId);
    }

    @Override
    protected void consultReply(String replyId, boolean isSendSuccess) {
        // Passes 0 to the adapter on success and 2 on failure.
        adapter.updateSendType(replyId, isSendSuccess ? 0 : 2);
    }

    @Override
    protected void uploadingFaile(AttaRes responseRes, String uid, boolean isSendSuccess) {
        if (!isSendSuccess) {
            // A failed upload marks the message failed by sendId, and no send is made.
            adapter.markSendFailed(uid);
            return;
        }
        ConsultMessage message = adapter.findMessageBySendId(uid);
        // A message no longer in the list is skipped.
        if (message == null) {
            return;
        }
        // The uploaded url replaces the local content and is7NError is cleared, so this sendMsg
        // goes to the send request instead of uploading again.
        message.replyContent = responseRes.getUrl();
        message.is7NError = false;
        adapter.notifyDataSetChanged();
        sendMsg(message, consultId);
    }

    @Override
    protected void businessSucceed(int type, ConsultsRes modelRes) {
        ConsultDataState state = new ConsultDataState();
        // Every operation, refusal included, posts type 3 with the consult id, so the pager pages
        // receive {"3", consultId, value, praiseCount}.
        state.setTargets(MDocConsultPagerActivtity.class);
        state.type = 3;
        state.title = consultId;
        EventBus.getDefault().post(state);
        // Reloading the details brings the status and buttons up to date.
        doRequestDetails(consultId);
    }

    //结束咨询
    @Override
    protected void option() {
        doRequestBusiness(consultId, 2, "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The ids are checked one by one. Accept sends operation 4, department answer sends 1, and
        // refuse opens the reason dialog.
        if (id == R.id.consult_me_answer_tv) {
            doRequestBusiness(consultId, 4, "");
        }
        if (id == R.id.consult_dept_answer_tv) {
            doRequestBusiness(consultId, 1, "");
        }
        if (id == R.id.consult_me_refuse_tv) {
            refuseConsult(v, consultId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
