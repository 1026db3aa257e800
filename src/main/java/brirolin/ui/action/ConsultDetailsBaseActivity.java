/*
 * Drives a consult chat screen. Two long-lived ConsultManagers fetch the details and then the
 * reply history, while one-off managers carry each operation, send, refusal or grant. All results
 * arrive in onBack, which switches on the request code and calls empty hooks for subclasses. A
 * successful details load always triggers a fresh first page of replies. Picture and voice
 * messages go through FileUploader first, and its 800/801 result is handed to uploadingFaile so
 * the subclass can resend with the uploaded url. initManager and initkeyBoardLayout must run
 * before requests or keyboard input.
 */
package brirolin.ui.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.library.baseui.util.number.NumberParser;
import com.list.library.listener.OnLoadingListener;
import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.consult.ConsultManager;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.adapter.ConsultReplyAdapter;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.view.dialog.DialogActions;
import modulebase.ui.view.key.ChatKeyboardLayout;
import modulebase.utile.helper.ToastUtil;

/**
 * 咨询详情页的基类：取咨询详情和回复记录，接诊、结束、拒绝、赠送回复数等操作，
 * 发送文字、图片（选图后先上传）、语音和文章回复；结果交给子类的钩子。
 */
public class ConsultDetailsBaseActivity extends MBaserPhotoOptionActivity {
    /**
     * Replaced on each successful details load.
     */
    protected ConsultsRes consultsRes;
    //拒绝理由
    protected String refuseMsg;
    //正在看的咨询
    private String detailsId;
    /**
     * Separate managers keep the details request and the paged reply request from sharing one req
     * and one page state.
     */
    private ConsultManager detailsManager;
    private ConsultManager repliesManager;
    private ChatKeyboardLayout keyboardLayout;
    //正在发的图片
    private String picPath;
    private DialogActions refuseDialog;
    //要拒绝的咨询
    private String refuseConsultId;

    protected void initManager() {
        detailsManager = new ConsultManager(this);
        repliesManager = new ConsultManager(this);
        initSeteleView();
    }

    protected void initkeyBoardLayout(ChatKeyboardLayout keyboardLayout) {
        this.keyboardLayout = keyboardLayout;
        keyboardLayout.setOnKeyboardListener(new KeyboardListener());
        keyboardLayout.initRecord(this, findViewById(android.R.id.content));
    }

    //咨询详情，之后取回复记录
    protected void doRequestDetails(String consultId) {
        // Stored before execute so the reply request that follows a DETAILS success targets this
        // consult.
        detailsId = consultId;
        detailsManager.setDetails(consultId);
        detailsManager.execute();
    }

    //重新取回复记录（第一页）
    protected void setReplyHistoryMsgRest() {
        repliesManager.setReplies(detailsId);
        // resetPage comes after setReplies so the next execute fetches the first page.
        // ReplyHistoryRefreshListener skips this step and so moves on to the next page.
        repliesManager.resetPage();
        repliesManager.execute();
    }

    //1 科室回答 2 结束 3 取消精选 4 接诊
    protected void doRequestBusiness(String consultId, int type, String reason) {
        // A fresh manager per operation keeps its req and code apart from the details and reply
        // managers. The dialog opened here is closed in the BUSINESS branch, or in the default
        // branch on failure (605).
        dialogShow();
        ConsultManager manager = new ConsultManager(this);
        manager.setBusiness(consultId, type, reason);
        manager.execute();
    }

    //赠送患者回复数
    protected void giveReply(String consultId, int replyNum) {
        // A zero or negative count shows a toast and sends nothing.
        if (replyNum <= 0) {
            ToastUtil.showToast("请输入回复次数");
            return;
        }
        dialogShow();
        ConsultManager manager = new ConsultManager(this);
        manager.setGiveReply(consultId, replyNum);
        manager.execute();
    }

    //发送回复：图片和语音先上传，上传后子类在 uploadingFaile 里再发
    protected void sendMsg(ConsultMessage message, String consultId) {
        // An is7NError message has no uploaded file yet. It goes to FileUploader tagged with its
        // sendId, and the 800/801 result carries that sendId to uploadingFaile, which may call
        // sendMsg again.
        if (message.is7NError) {
            // A message with no content type is taken to be the picture in picPath.
            if (TextUtils.isEmpty(message.replyContentType)) {
                message.replyContentType = "PIC";
                message.localityPath = picPath;
            }
            FileUploader uploader = new FileUploader(this);
            // AUDIO selects the audio upload; every other type, PIC included, is uploaded as an
            // image.
            if ("AUDIO".equals(message.replyContentType)) {
                uploader.selectConsultAudio();
            } else {
                uploader.selectConsultImage();
            }
            uploader.setFile(new File(message.localityPath));
            uploader.request(message.sendId);
            return;
        }
        ConsultManager manager = new ConsultManager(this);
        manager.setSend(consultId, message);
        manager.execute();
    }

    //拒绝咨询：填写理由
    protected void refuseConsult(View view, final String consultId) {
        // The dialog is built once and reused. refuseConsultId is updated on every call, so
        // confirming refuses the consult last passed in, not the one the dialog was built with.
        if (refuseDialog == null) {
            refuseDialog = new DialogActions(this) {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Both buttons dismiss the dialog; only confirm sends the refusal. Its reason
                    // is the trimmed text, which may be empty.
                    if (v.getId() != R.id.refuse_confirm_tv) {
                        return;
                    }
                    refuseMsg = ((EditText) findViewById(R.id.refuse_et)).getText().toString().trim();
                    dialogShow();
                    ConsultManager manager = new ConsultManager(ConsultDetailsBaseActivity.this);
                    manager.setRefuse(refuseConsultId, refuseMsg);
                    manager.execute();
                }
            };
            refuseDialog.setContentView(R.layout.brirolin_dialog_refuse);
            refuseDialog.findViewById(R.id.refuse_cancel_tv).setOnClickListener(refuseDialog);
            refuseDialog.findViewById(R.id.refuse_confirm_tv).setOnClickListener(refuseDialog);
        }
        refuseConsultId = consultId;
        refuseDialog.show();
    }

    //普通咨询的标题栏：右边的按钮
    protected void setNormalConsultBar(String option) {
        setBarTvText(2, option);
    }

    //精选咨询的标题栏
    protected void setSelectedConsultBar() {
        setBarTvText(1, "精选回复");
    }

    //精选咨询的阅读数和点赞数
    protected void setSelectedBarInfo(String readCount, String praiseCount) {
        setBarTvText(2, "阅读 " + readCount + "  赞 " + praiseCount);
    }

    @Override
    protected void getImage(List<ImageEntity> images) {
        for (ImageEntity image : images) {
            // The compressed file is preferred when present. Each picked image goes out as its own
            // picture message, and picPath ends on the last one.
            picPath = TextUtils.isEmpty(image.compressPath) ? image.path : image.compressPath;
            setReplyMasg(2, picPath, 0);
        }
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case ConsultManager.DETAILS:
                consultsRes = (ConsultsRes) obj;
                loadingSucceed(false, false);
                setConsultData(consultsRes);
                // setConsultData runs before the reply reload, so subclasses have the details
                // before any reply page arrives.
                setReplyHistoryMsgRest();
                break;
            case ConsultManager.DETAILS + 1:
                loadingFailed();
                break;
            case ConsultManager.REPLIES:
                List<ConsultReplyRes> replies = (List<ConsultReplyRes>) obj;
                // A null list becomes empty, so the hook never gets null on success. The paging
                // flags are read after ConsultManager has recorded the page info.
                setReplyHistoryMasg(replies == null ? new ArrayList<ConsultReplyRes>() : replies,
                        repliesManager.isFirstPage(), repliesManager.hasNextPage(), true);
                break;
            case ConsultManager.REPLIES + 1:
                // isRefresh false tells subclasses the load failed, so they can stop loading
                // without touching the list.
                setReplyHistoryMasg(new ArrayList<ConsultReplyRes>(), false, false, false);
                break;
            case ConsultManager.BUSINESS:
                dialogDismiss();
                // other is ConsultManager's extra, the operation type as text; accepting sends
                // "4", which parses back to 4.
                businessSucceed(NumberParser.parseInt(other), (ConsultsRes) obj);
                break;
            case ConsultManager.GIVE_REPLY:
                dialogDismiss();
                // A grant reloads the whole details, which in turn reloads the replies.
                doRequestDetails(detailsId);
                break;
            case ConsultManager.REFUSE:
                dialogDismiss();
                // A refusal carries no type in extra, so 6 is passed as its operation code.
                businessSucceed(6, (ConsultsRes) obj);
                break;
            case ConsultManager.SEND:
                // other is the message's sendId, which lets the hook find the message in the list.
                consultReply(other, true);
                break;
            case ConsultManager.SEND + 1:
                consultReply(other, false);
                // After the hook, the failure also goes to the base handler with other blanked.
                super.onBack(what, obj, msg, "");
                break;
            // 800 and 801 are the success and failure codes of the FileUploader started in
            // sendMsg; other is the sendId it was given.
            case 800:
                uploadingFaile((AttaRes) obj, other, true);
                break;
            case 801:
                uploadingFaile((AttaRes) obj, other, false);
                super.onBack(what, obj, msg, "");
                break;
            default:
                // Unhandled failures, 605, 609 and 611, land here, which closes the progress
                // dialog their operation opened.
                dialogDismiss();
                super.onBack(what, obj, msg, "");
        }
    }

    //回复发送的结果
    protected void consultReply(String replyId, boolean isSendSuccess) {
    }

    /**
     * 回复记录
     *
     * @param isNoShow  还有更早的记录
     * @param isRefresh false：没有取到
     */
    protected void setReplyHistoryMasg(List<ConsultReplyRes> data, boolean isFirstPage, boolean isNoShow, boolean isRefresh) {
    }

    //要发的回复：1 文字 2 图片 3 语音 4 文章
    protected void setReplyMasg(int type, String msg, int soudSecond) {
    }

    /**
     * Called with each successful details result, before the reply history reloads.
     */
    protected void setConsultData(ConsultsRes consultsData) {
    }

    //操作成功：1 科室回答 2 结束 3 取消精选 4 接诊 6 拒绝
    protected void businessSucceed(int type, ConsultsRes modelRes) {
    }

    //图片或语音上传的结果
    protected void uploadingFaile(AttaRes responseRes, String uid, boolean isSendSuccess) {
    }

    /**
     * Called each time the chat keyboard shows or hides.
     */
    protected void showKeyboard(boolean isShow) {
    }

    //输入框的更多功能：1 图片 2 拍照 3 文章 4 常用语 5 检查报告 7 推荐服务 8 开处方 9 病历
    protected void onOther(int type) {
    }

    //聊天里的图片预览和重发
    public class ImageSelectListener implements ConsultReplyAdapter.OnReplyActionListener {
        @Override
        public void onPreviewImages(ArrayList<String> images) {
            // Preview opens at the first image of the given list.
            imageSelectManager.showPreview(images, 0);
        }

        @Override
        public void onResendMessage(ConsultMessage message) {
            // A resent picture or voice message that was never uploaded goes through the upload
            // again, because sendMsg checks is7NError first.
            sendMsg(message, detailsId);
        }
    }

    //下拉取更早的回复记录
    public class ReplyHistoryRefreshListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            // There is no resetPage here, so each pull continues from the manager's current page.
            repliesManager.setReplies(detailsId);
            repliesManager.execute();
        }
    }

    class KeyboardListener implements ChatKeyboardLayout.OnKeyboardListener {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onKeyboardChanged(boolean keyboardVisible, int height) {
            showKeyboard(keyboardVisible);
        }

        @Override
        public void onSendText(String str) {
            // Only empty text is refused; the text is not trimmed, so whitespace-only text is
            // sent.
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showToast("请输入回复内容");
                return;
            }
            setReplyMasg(1, str, 0);
        }

        @Override
        public void onRecordComplete(String record, int time) {
            setReplyMasg(3, record, time);
        }

        @Override
        public void onFunctionSelected(int type) {
            switch (type) {
                case 1:
                    // Up to 9 images with nothing preselected; picks come back through getImage,
                    // as do camera shots. Other types go to onOther.
                    imageSelectManager.startMultiSelect(9, new ArrayList<String>());
                    break;
                case 2:
                    imageSelectManager.startCameraCapture();
                    break;
                default:
                    onOther(type);
            }
        }
    }
}
