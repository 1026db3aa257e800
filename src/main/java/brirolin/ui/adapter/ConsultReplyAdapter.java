/*
 * Binds consultation chat replies to list rows. Each row is placed in a left, right or centred
 * container, and the content view that matches its message type is shown: text, article, picture,
 * voice, examination, service card, review card or medical record. getItemView reads each
 * ConsultReplyRes, calls ViewHolder.setSide to fix the side index, then fills that side's views
 * and attaches a MessageClickListener that carries the row position. Voice state lives in
 * playingPosition and playing. Click handling and the PlayerStateListener registered on the shared
 * AudioPlayerMg both write it, and each change triggers notifyDataSetChanged so rows redraw their
 * icons. Outgoing messages come from buildReplyMessage and are then tracked by sendId through
 * updateSendType, markSendFailed and findMessageBySendId; setDoc must be called before USER rows
 * bind.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import brirolin.net.res.ChatExamine;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;

import modulebase.data.ArticleBean;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.ToastUtil;

import com.library.baseui.utile.media.AudioPlayerMg;
import com.library.baseui.utile.text.PhoneValidator;
import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.list.AbstractListAdapter;

//聊天记录
public class ConsultReplyAdapter extends AbstractListAdapter<ConsultReplyRes> {
    /**
     * Fallback doctor for resolveSenderInfo; its id is compared with each row's userDocVo id to
     * choose whose name and avatar are shown.
     */
    private Doc doc;//咨询的医生
    /**
     * Only read in onClick, where a click on the left avatar returns early when this is empty.
     */
    private String sessionId;//session ID
    /**
     * Receives the image-preview and resend requests raised by MessageClickListener.
     */
    private OnReplyActionListener listener;//聊天界面监听
    /**
     * Serves as the image-loading context and as the source of the clipboard service on long
     * press.
     */
    private Activity activity;


    /**
     * -1 means no row is playing. It is set on a voice click before play starts and reset to -1
     * when playback stops, ends or fails, or when the playing row is tapped again.
     */
    private int playingPosition = -1;
    /**
     * True from a status-100 player event until the next stop, end or error. A voice row animates
     * only while this is true and playingPosition equals its index.
     */
    private boolean playing;


    /**
     * Registers a listener on the AudioPlayerMg singleton so that events from the shared player
     * update this adapter's playback fields.
     */
    public ConsultReplyAdapter(Activity activity) {
        this.activity = activity;
        //注册播放状态监听
        AudioPlayerMg.getInstance().setOnPlayerListener(new PlayerStateListener());
    }

    /**
     * 获取发送人姓名头像性别图标
     *
     * @param sender     发送人类型
     * @param type       1姓名 2头像 3性别图标
     * @param personInfo 咨询的医生信息
     */
    private Object resolveSenderInfo(ConsultReplyRes info, boolean sender, int type, Doc personInfo) {
        // A null personInfo falls back to doc, so the id comparisons below are equal and doc's
        // details are used.
        if (personInfo == null) personInfo = doc;
        // doc1 starts as doc and is replaced by personInfo only when sender is true and the ids
        // differ. Example: doc.id "7" and userDocVo.id "9" give a name and avatar taken from
        // userDocVo; equal ids keep doc.
        Doc doc1 = doc;
        switch (type) {
            //姓名
            case 1:
                if (sender && !doc.id.equals(personInfo.id)) {
                    doc1 = personInfo;
                }
                // The sender's name is composed by ConsultReplyRes.getName from doc1's name, title
                // and department; the other side uses the reply's own name. The caller casts the
                // result to Spanned.
                Object name = sender ?
                        info.getName(doc1.docName, doc1.docTitle, doc1.deptName) :
                        info.getReplyName();
                return name;
            //头像
            case 2:
                if (sender && !doc.id.equals(personInfo.id)) {
                    doc1 = personInfo;
                }
                // Returns the avatar URL; the caller casts it to String.
                Object icon = sender ?
                        doc1.docAvatar :
                        info.getReplyHead();
                return icon;
            //性别图标
            case 3:
                if (sender && !doc.id.equals(personInfo.id)) {
                    doc1 = personInfo;
                }
                // For the sender this is a default image resource chosen by GenderUtil from doc1's
                // gender; otherwise it is the row's own icon. The caller unboxes it to int.
                Object gender = sender ?
                        GenderUtil.getDefaultAvatar(doc1.docGender) :
                        info.getIcon();
                return gender;
        }
        // A type other than 1, 2 or 3 yields null.
        return null;
    }

    /**
     * 设置语音未播放时的图标
     */
    private void setVoiceIconStatic(boolean isLeft, ImageView view) {
        // Sets a fixed drawable for the given side, which replaces any animation a recycled view
        // still held.
        int resId = isLeft ? R.drawable.play_voice_left_3 : R.drawable.play_voice_right_3;
        view.setImageResource(resId);
    }

    /**
     * 开始播放语音的动画
     */
    private void startVoiceAnimation(boolean isLeft, ImageView view) {
        // The resource is expected to be a frame animation, because its drawable is cast to
        // AnimationDrawable and started; isLeft picks the left or right variant.
        int resId = isLeft ? R.anim.play_voice_left : R.anim.play_voice_right;
        view.setImageResource(resId);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }

    /**
     * Because rows are recycled, each content branch below hides every other content view of the
     * side. A type outside the handled ones leaves the views as the previous row set them.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the list supplies no parent for the root's layout
            // params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brirolin_item_chat_consult, null);

            // Index 0 of each side-indexed array is the left-hand set and index 1 is the
            // right-hand set, matching the side values that setSide stores.
            holder.messageContainers[0] = convertView.findViewById(R.id.item_chat_msg_left_il);
            holder.timeViews[0] = (TextView) convertView.findViewById(R.id.item_left_send_time_tv);
            holder.avatarViews[0] = (ImageView) convertView.findViewById(R.id.item_left_hend_iv);
            holder.nameViews[0] = (TextView) convertView.findViewById(R.id.item_left_name_tv);
            holder.msgViews[0] = (TextView) convertView.findViewById(R.id.item_left_msg_tv);
            holder.articleLayouts[0] = (LinearLayout) convertView.findViewById(R.id.item_left_article_ll);
            holder.articleViews[0] = (TextView) convertView.findViewById(R.id.item_left_article_tv);
            holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.item_left_msg_iv);
            holder.voiceLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.item_left_voice_rl);
            holder.voiceLengthViews[0] = (TextView) convertView.findViewById(R.id.item_left_voice_length_tv);
            holder.voiceIcons[0] = (ImageView) convertView.findViewById(R.id.item_left_voice_tv);
            holder.illLayouts[0] = (LinearLayout) convertView.findViewById(R.id.item_ill_left_ll);
            holder.illTitleViews[0] = (TextView) convertView.findViewById(R.id.item_ill_title_left_tv);
            holder.illDiagnoseViews[0] = (TextView) convertView.findViewById(R.id.item_ill_diagnose_left_tv);
            holder.illDetailsViews[0] = (TextView) convertView.findViewById(R.id.item_ill_details_left_tv);

            // The progress and send-failure views exist only once, on the right side, so they are
            // plain fields rather than arrays.
            holder.messageContainers[1] = convertView.findViewById(R.id.item_chat_msg_right_il);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.item_right_progress_rl);
            holder.sendFailView = (TextView) convertView.findViewById(R.id.item_right_send_fail_tv);
            holder.sendProgress = (ProgressBar) convertView.findViewById(R.id.item_send_pb);
            holder.timeViews[1] = (TextView) convertView.findViewById(R.id.item_right_send_time_tv);
            holder.avatarViews[1] = (ImageView) convertView.findViewById(R.id.item_right_hend_iv);
            holder.nameViews[1] = (TextView) convertView.findViewById(R.id.item_right_name_tv);
            holder.msgViews[1] = (TextView) convertView.findViewById(R.id.item_right_msg_tv);
            holder.articleLayouts[1] = (LinearLayout) convertView.findViewById(R.id.item_right_article_ll);
            holder.articleViews[1] = (TextView) convertView.findViewById(R.id.item_right_article_tv);
            holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.item_right_msg_iv);
            holder.voiceLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.item_right_voice_rl);
            holder.voiceLengthViews[1] = (TextView) convertView.findViewById(R.id.item_right_voice_length_tv);
            holder.voiceIcons[1] = (ImageView) convertView.findViewById(R.id.item_right_voice_tv);
            holder.examineLayout = (LinearLayout) convertView.findViewById(R.id.examine_ll);
            holder.examineTypeView = (TextView) convertView.findViewById(R.id.examine_type_tv);
            holder.examineNameView = (TextView) convertView.findViewById(R.id.examine_name_tv);
            holder.examineProjectView = (TextView) convertView.findViewById(R.id.examine_project_tv);

            // Index 2 is the centred container that shows SYS prompts. The card and review views
            // looked up after it are single fields, not side-indexed.
            holder.messageContainers[2] = convertView.findViewById(R.id.item_chat_msg_head_il);
            holder.promptView = (TextView) convertView.findViewById(R.id.msg_prompt_tv);
            holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.item_card_right_rl);
            holder.cardTitleView = (TextView) convertView.findViewById(R.id.item_card_title_right_tv);
            holder.cardTitleTextView = (TextView) convertView.findViewById(R.id.item_card_title_text_right_tv);
            holder.cardMsgView = (TextView) convertView.findViewById(R.id.item_card_msg_right_tv);
            holder.cardDetailsView = (TextView) convertView.findViewById(R.id.item_card_details_right_tv);
            holder.reviewLayout = (LinearLayout) convertView.findViewById(R.id.item_review_right_ll);
            holder.reviewTitleTextView = (TextView) convertView.findViewById(R.id.item_review_title_text_right_tv);
            holder.reviewMsgView = (TextView) convertView.findViewById(R.id.item_review_msg_right_tv);
            holder.reviewDetailsView = (TextView) convertView.findViewById(R.id.item_review_details_right_tv);

            // The right-hand medical-record views fill index 1 of the same arrays whose index 0
            // was filled above.
            holder.illLayouts[1] = (LinearLayout) convertView.findViewById(R.id.item_ill_right_ll);
            holder.illTitleViews[1] = (TextView) convertView.findViewById(R.id.item_ill_title_right_tv);
            holder.illDiagnoseViews[1] = (TextView) convertView.findViewById(R.id.item_ill_diagnose_right_tv);
            holder.illDetailsViews[1] = (TextView) convertView.findViewById(R.id.item_ill_details_right_tv);

            // Stored on the view so that a recycled convertView skips every findViewById lookup.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        ConsultReplyRes info = (ConsultReplyRes) list.get(position);

        // These flags plus the message type set the side just below: SYS gives 3 (centre, index
        // 2), a true isDocType gives 1 (right, index 1) and anything else gives 2 (left, index 0).
        // Every side-indexed getter afterwards reads that choice, so setSide must run first.
        boolean isMeSender = info.isMeSender();
        // isDocType picks the row's side, while isMeSender is used later only to pick the voice
        // icon's direction.
        boolean isDocType = info.getMsgSenderType();

        String contentType;

        //1 右边
        //2 左边
        //3 中间（系统消息）
        holder.setSide(info.consultMessage.getMsgType().equals("SYS") ? 3 : isDocType ? 1 : 2);

        ConsultMessage message = info.consultMessage;

        // Only USER-level rows set the name, avatar and time, so rows of other levels keep
        // whatever the recycled view last held. A missing msgLevel counts as not USER.
        String level = info.consultMessage.msgLevel;
        if ("USER".equals(level)) {
            //姓名
            final Object name = resolveSenderInfo(info, isDocType, 1, info.userDocVo);
            // Assumes the name lookup returned a Spanned.
            holder.getNameView().setText((Spanned) name);
            //头像
            String headUrl = (String) resolveSenderInfo(info, isDocType, 2, info.userDocVo);
            //性别图标
            int gender = (int) resolveSenderInfo(info, isDocType, 3, info.userDocVo);
            //用户头像
            ImageLoader3.loadImage(activity, headUrl, gender, holder.getAvatarView());

            // The avatar gets a listener, but onClick's only avatar-specific step is an early
            // return for the left avatar when sessionId is empty.
            holder.getAvatarView().setOnClickListener(new MessageClickListener(position));
            //聊天时间
            holder.getTimeView().setText(DateFormatter.getChatTime(message.replyTime));
            //显示第一个时间
            if (position == 0) {
                // The first row always shows its time.
                holder.getTimeView().setVisibility(View.VISIBLE);
            }
            //与上条消息间隔5分钟以上才显示时间
            if (position > 0) {
                // The previous row's replyTime is read whatever that row's level is. 300000 ms is
                // 5 minutes. Example: a previous reply at 10:00:00 and this one at 10:04:59 give a
                // gap of 299000, so the time is hidden; at 10:05:00 the gap equals 300000 and the
                // time shows.
                ConsultReplyRes lastMessage = list.get(position - 1);
                Date lastDate = lastMessage.consultMessage.getReplyTime();
                // 0 is the value of View.VISIBLE, used when the gap is 5 minutes or more.
                int d = 0;
                if (message.getReplyTime().getTime() - lastDate.getTime() < 300000) {
                    d = View.GONE;
                }
                holder.getTimeView().setVisibility(d);
            }
        }

        //消息类型：文本 TEXT 文章 ARTICLE 图片 PIC 音频 AUDIO 检验 INSPECT 检查 CHECK 服务 NURSE 续方 RECIPE 病历 MEDICAL
        contentType = message.getMsgType();
        String content = message.replyContent;

        //系统消息提示：[]中的文字用蓝色显示
        if ("SYS".equals(contentType)) {
            // Null or empty content shows a fixed error prompt instead.
            if (TextUtils.isEmpty(content)) {
                holder.promptView.setText("系统消息错误");
            } else {
                // Only the first '[' and the first ']' count. Without both, the content is shown
                // as plain text.
                boolean isHaveLBra = content.contains("[");
                boolean isHaveRBra = content.contains("]");

                if (isHaveLBra && isHaveRBra) {
                    String content1;
                    String content2;
                    String content3;

                    // Example: "A原因B[X]C" gives content1 "A<br>原因B", content2 "X" and content3
                    // "C". The marker "原因" is searched only in the part before '['.
                    content1 = content.substring(0, content.indexOf("["));
                    if (content1.contains("原因")) {
                        content1 = content1.replace("原因", "<br>" + "原因");
                    }
                    content2 = content.substring(content.indexOf("[") + 1, content.indexOf("]"));
                    content3 = content.substring(content.indexOf("]") + 1, content.length());

                    // Colors pair with segments by index: white, blue, white.
                    String[] colors = new String[]{"#ffffff", "#0083ff", "#ffffff"};
                    String[] strings = new String[]{content1, content2, content3};

                    // getColorText builds one Spanned from the two parallel arrays.
                    Spanned result = PhoneValidator.getColorText(colors, strings);
                    holder.promptView.setText(result);
                } else holder.promptView.setText(content);
            }
        }
        //文本
        if ("TEXT".equals(contentType)) {
            // Html.fromHtml treats tags in replyContent as formatting rather than literal text.
            Spanned spanned = Html.fromHtml(content);

            final TextView tv = holder.getMsgView();
            tv.setText(spanned);
            // Long press copies the raw replyContent, not the rendered text.
            tv.setOnLongClickListener(new MessageClickListener(position));
            tv.setVisibility(View.VISIBLE);

            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);
        }

        //文章
        if ("ARTICLE".equals(contentType)) {
            // The article's title and author form the shown text; onClick decodes the article
            // again to read articleId.
            ArticleBean bean = message.getArticle();
            Spanned msg = ArticleBean.getArticle(bean.title, bean.author);
            final TextView tv = holder.getArticleView();
            tv.setText(msg);
            //文章监听
            tv.setOnClickListener(new MessageClickListener(position));
            // onLongClick only acts on the text message ids, so a long press on the article
            // returns false and is not consumed.
            tv.setOnLongClickListener(new MessageClickListener(position));

            holder.getArticleLayout().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);
        }
        //发送图片
        if ("PIC".equals(contentType)) {
            final ImageView imageView = holder.getImageView();
            // A local path wins over the server URL in replyContent. buildReplyMessage sets
            // localityPath for outgoing PIC and AUDIO messages.
            String piUrl = !TextUtils.isEmpty(message.localityPath) ? message.localityPath : content;
            ImageLoader3.loadImage(activity, piUrl, R.drawable.default_image, imageView);
            // onClick previews message.replyContent for this view.
            imageView.setOnClickListener(new MessageClickListener(position));
            imageView.setVisibility(View.VISIBLE);

            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);
        }
        //语音
        if ("AUDIO".equals(contentType)) {
            // The icon view is handed to the listener together with the position.
            final ImageView imgView = holder.getVoiceIcon();
            RelativeLayout voiceView = holder.getVoiceLayout();
            //语音监听
            voiceView.setOnClickListener(new MessageClickListener(position, imgView));

            voiceView.setVisibility(View.VISIBLE);
            // For messages built by buildReplyMessage, duration holds the recorded length as text.
            holder.getVoiceLengthView().setText(message.getDuration());
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.examineLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);

            //更新播放的语音icon
            if (playing && playingPosition == position) {
                // Each notifyDataSetChanged redraws every voice row here. Only the row at
                // playingPosition animates while playing is true, and all others reset to the
                // static icon, which also clears an animation the recycled view had.
                startVoiceAnimation(!isMeSender, imgView);
            } else setVoiceIconStatic(!isMeSender, imgView);
        }

        //检查检验
        if ("INSPECT".equals(contentType) || "CHECK".equals(contentType)) {
            // INSPECT and CHECK share one single, non-side-indexed examination layout whose type
            // and names come from getExamine.
            ChatExamine examine = message.getExamine();
            holder.examineTypeView.setText(examine.getType());
            holder.examineNameView.setText(examine.inspectionTypeName);
            holder.examineProjectView.setText(examine.inspectionItemName);

            holder.examineLayout.setVisibility(View.VISIBLE);
            holder.examineLayout.setOnClickListener(new MessageClickListener(position));

            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);
        }
        //服务
        if ("NURSE".equals(contentType)) {
            holder.examineLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);

            //卡片布局
            holder.cardLayout.setVisibility(View.VISIBLE);
            // Only the details view is clickable; onClick opens the service page using serviceId.
            holder.cardDetailsView.setOnClickListener(new MessageClickListener(position));
            // The return value is ignored; the service fields are then read straight from message
            // here and in onClick.
            message.getNurseData();
            holder.cardTitleTextView.setText(message.serviceTitle);
            holder.cardTitleView.setText(message.serviceName);
            holder.cardMsgView.setText(message.serviceMsg);
        }
        //续方
        if ("RECIPE".equals(contentType)) {
            holder.examineLayout.setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.GONE);

            //审方布局
            holder.reviewLayout.setVisibility(View.VISIBLE);
            // A click anywhere on the review layout opens the prescription details for
            // recipeOrderId.
            holder.reviewLayout.setOnClickListener(new MessageClickListener(position));
            message.getContinuedData();
            // Java string concatenation turns a null recipeDiagnosis into the text "null" after
            // the label.
            holder.reviewMsgView.setText("初步诊断：" + message.recipeDiagnosis);
        }
        //病历
        if ("MEDICAL".equals(contentType)) {
            // The return value is ignored; diagnosis and compatName are read from message
            // afterwards.
            message.getIllData();
            holder.getIllDiagnoseView().setText(message.diagnosis);
            // The title is compatName plus a fixed suffix, set on the current side through
            // setIllTitle.
            holder.setIllTitle(message.compatName + "的病历单");
            //病历监听
            holder.getIllDetailsView().setOnClickListener(new MessageClickListener(position));

            holder.examineLayout.setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getArticleLayout().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.GONE);
            holder.getIllLayout().setVisibility(View.VISIBLE);
        }

        //发送状态
        if (message.sendType == 0) holder.progressLayout.setVisibility(View.INVISIBLE);
        // sendType 0 hides the progress area (INVISIBLE keeps its space), 1 shows the spinner and
        // 2 shows the failure text. Any other value leaves whatever the recycled view last showed.
        if (message.sendType == 1) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.sendProgress.setVisibility(View.VISIBLE);
            holder.sendFailView.setVisibility(View.GONE);
        }
        if (message.sendType == 2) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.sendProgress.setVisibility(View.GONE);
            holder.sendFailView.setVisibility(View.VISIBLE);
            // Tapping the failure text sets the row back to sending and asks the listener to
            // resend.
            holder.sendFailView.setOnClickListener(new MessageClickListener(position));
        }

        return convertView;
    }

    //构建回复消息体
    public ConsultMessage buildReplyMessage(String type, String content, int length) {
        // TEXT and ARTICLE put content in replyContent, while PIC and AUDIO put it in
        // localityPath; AUDIO also stores length as duration text. Any other type sets no content
        // but still gets the fields below.
        ConsultMessage message = new ConsultMessage();
        if ("TEXT".equals(type)) message.replyContent = content;
        if ("ARTICLE".equals(type)) message.replyContent = content;
        if ("PIC".equals(type)) message.localityPath = content;
        if ("AUDIO".equals(type)) {
            message.localityPath = content;
            message.duration = String.valueOf(length);
        }
        message.replyContentType = type;
        // sendId is this replyTime in epoch milliseconds as a decimal string, so two messages
        // built in the same millisecond share a sendId.
        message.replyTime = new Date();
        // Marked as a DOC reply at USER level, so it binds with name, avatar and time, and
        // hasOnlyDocReply counts it.
        message.replierType = "DOC";
        message.msgLevel = "USER";
        //发送中
        message.sendType = 1;
        // Starts as sending; updateSendType or markSendFailed later change the state by this
        // sendId.
        message.sendId = String.valueOf(message.replyTime.getTime());
        return message;
    }

    //插入消息
    public void insertMessages(int position, List<ConsultReplyRes> list) {
        // A null list is ignored. An empty list inserts nothing but still redraws.
        if (list == null) return;
        // position must be between 0 and size inclusive. playingPosition holds a list index and is
        // shifted past the inserted rows here.
        this.list.addAll(position, list);
        // Example: with playingPosition 3, two rows inserted at 0 move it to 5, while rows
        // inserted at 4 leave it at 3. -1 never shifts, since position is at least 0.
        if (playingPosition >= position) playingPosition += list.size();
        notifyDataSetChanged();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    //更新消息的发送状态
    public void updateSendType(String sendId, int state) {
        // Scans from newest to oldest and updates every row whose sendId matches, so duplicates
        // all change. sendId must be non-null because equals is called on it.
        if (list.size() == 0) return;
        for (int i = list.size() - 1; i >= 0; i--) {
            ConsultMessage info = ((ConsultReplyRes) list.get(i)).consultMessage;
            if (sendId.equals(info.sendId)) {
                info.sendType = state;
            }
        }
        notifyDataSetChanged();
    }

    //改变消息发送状态为失败
    public void markSendFailed(String sendId) {
        // Only the newest matching row changes. An unknown sendId returns without a redraw.
        ConsultMessage message = findMessageBySendId(sendId);
        if (message == null) return;
        message.is7NError = true;
        message.sendType = 2;//状态改成失败点击重发
        notifyDataSetChanged();
    }

    //是否只有一条医生发送的消息
    public boolean hasOnlyDocReply() {
        // Example: one row whose replierType is "DOC" gives true, while zero rows or two rows give
        // false whatever they hold.
        return list.size() != 0
                && list.size() == 1
                && ((ConsultReplyRes) list.get(0)).consultMessage.replierType.equals("DOC");
    }

    //通过id查找消息
    public ConsultMessage findMessageBySendId(String sendId) {
        ConsultReplyRes info;
        ConsultMessage message;
        // Searches from the end, so with duplicate sendIds the latest row is returned; null when
        // none match. sendId must be non-null.
        for (int i = list.size() - 1; i >= 0; i--) {
            info = (ConsultReplyRes) list.get(i);
            message = info.consultMessage;
            if (sendId.equals(message.sendId)) return message;
        }
        return null;
    }

    public void setListener(OnReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before any USER row binds, because resolveSenderInfo reads doc.id.
     */
    public void setDoc(Doc doc) {
        this.doc = doc;
    }


    /**
     * Holds both sides' views in arrays indexed by side, so one set of getters serves whichever
     * side the current row uses.
     */
    class ViewHolder {
        /**
         * Set by setSide: 0 left, 1 right, 2 centre. Index 2 exists only in messageContainers, as
         * the other arrays have two elements.
         */
        private int side;
        public View[] messageContainers = new View[3];
        public TextView[] nameViews = new TextView[2];
        public TextView[] timeViews = new TextView[2];
        public TextView[] msgViews = new TextView[2];

        //文章布局
        public LinearLayout[] articleLayouts = new LinearLayout[2];
        public TextView[] articleViews = new TextView[2];

        //语音
        public RelativeLayout[] voiceLayouts = new RelativeLayout[2];
        public ImageView[] voiceIcons = new ImageView[2];
        public TextView[] voiceLengthViews = new TextView[2];

        //头像
        public ImageView[] avatarViews = new ImageView[2];
        //发图片
        public ImageView[] imageViews = new ImageView[2];

        //发送进度条
        public RelativeLayout progressLayout;
        public TextView sendFailView;
        public ProgressBar sendProgress;

        //居中提示
        public TextView promptView;

        //服务卡片
        RelativeLayout cardLayout;
        /**
         * Service card views are single fields; cardDetailsView is the one that gets a click
         * listener.
         */
        TextView cardTitleView;
        TextView cardTitleTextView;
        TextView cardMsgView;
        TextView cardDetailsView;

        //审方卡片
        LinearLayout reviewLayout;
        TextView reviewTitleTextView;
        TextView reviewMsgView;
        TextView reviewDetailsView;

        //病历
        LinearLayout[] illLayouts = new LinearLayout[2];
        TextView[] illTitleViews = new TextView[2];
        TextView[] illDiagnoseViews = new TextView[2];
        TextView[] illDetailsViews = new TextView[2];

        //检查检验
        public LinearLayout examineLayout;
        public TextView examineTypeView;
        public TextView examineNameView;
        public TextView examineProjectView;

        /**
         * Like the getters below, this returns the view for the side chosen by the last setSide
         * call.
         */
        public TextView getTimeView() {
            return timeViews[side];
        }

        /**
         * The other containers are hidden (rows are recycled); any value other than 1, 2 or 3 leaves side unchanged.
         */
        public void setSide(int type) {
            // Hiding all three first means an unmatched type leaves every container hidden.
            for (View container : messageContainers) container.setVisibility(View.GONE);
            // Mapping: type 3 gives side 2, type 1 gives side 1 and type 2 gives side 0.
            switch (type) {
                //中间
                case 3:
                    side = 2;
                    messageContainers[0].setVisibility(View.GONE);
                    messageContainers[1].setVisibility(View.GONE);
                    messageContainers[2].setVisibility(View.VISIBLE);
                    return;
                //右边
                case 1:
                    side = 1;
                    messageContainers[0].setVisibility(View.GONE);
                    messageContainers[1].setVisibility(View.VISIBLE);
                    messageContainers[2].setVisibility(View.GONE);
                    return;
                //左边
                case 2:
                    side = 0;
                    messageContainers[0].setVisibility(View.VISIBLE);
                    messageContainers[1].setVisibility(View.GONE);
                    messageContainers[2].setVisibility(View.GONE);
                    return;
            }
        }

        /**
         * Writes only the current side's medical-record title.
         */
        public void setIllTitle(String title) {
            illTitleViews[side].setText(title);
        }

        public TextView getNameView() {
            return nameViews[side];
        }

        public TextView getMsgView() {
            return msgViews[side];
        }

        public TextView getArticleView() {
            return articleViews[side];
        }

        public View getArticleLayout() {
            return articleLayouts[side];
        }

        public ImageView getVoiceIcon() {
            return voiceIcons[side];
        }

        public RelativeLayout getVoiceLayout() {
            return voiceLayouts[side];
        }

        public TextView getVoiceLengthView() {
            return voiceLengthViews[side];
        }

        public ImageView getAvatarView() {
            return avatarViews[side];
        }

        public ImageView getImageView() {
            return imageViews[side];
        }

        public LinearLayout getIllLayout() {
            return illLayouts[side];
        }

        public TextView getIllDetailsView() {
            return illDetailsViews[side];
        }

        public TextView getIllDiagnoseView() {
            return illDiagnoseViews[side];
        }
    }

    /**
     * Turns callbacks from the shared player into the adapter's playing and playingPosition
     * fields, then redraws all rows.
     */
    class PlayerStateListener implements AudioPlayerMg.OnPlayerListener {
        public PlayerStateListener() {
        }

        @Override
        public void onPlayerEvent(MediaPlayer mp, int status, String info) {
            // 100 marks playback as running. 101, 102 and 103 stop playing and clear
            // playingPosition. Any other status returns without a redraw.
            switch (status) {
                // playingPosition keeps the value set by the click handler, so the clicked row
                // starts animating on this redraw.
                case 100:
                    playing = true;
                    break;
                case 102:
                    playing = false;
                    playingPosition = -1;
                    break;
                case 101:
                case 103:
                    playing = false;
                    playingPosition = -1;
                    break;
                default:
                    return;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onPlayerError(MediaPlayer mp, int what, int extra) {
            // An error clears playing and playingPosition.
            playing = false;
            playingPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Info and progress callbacks are ignored, so voice rows show no progress.
         */
        @Override
        public void onPlayerInfo(MediaPlayer mp, int what) {

        }

        @Override
        public void onPlayerProgress(MediaPlayer mp, int currentTime, int percent) {

        }
    }

    //聊天界面监听
    class MessageClickListener implements View.OnClickListener, View.OnLongClickListener {
        /**
         * The list index captured when the row was bound.
         */
        private int position;
        private ImageView voiceIcon;

        public MessageClickListener(int position) {
            this.position = position;
        }

        public MessageClickListener(int position, ImageView v) {
            this.position = position;
            this.voiceIcon = v;
        }

        public void onClick(View v) {
            // position was captured at bind time and is looked up in list again at click time.
            ConsultMessage message = ((ConsultReplyRes) list.get(position)).consultMessage;
            // Dispatches on the clicked view's id through independent if-tests. Only the
            // medical-record branch, a second tap on the playing voice row and a left-avatar tap
            // without sessionId return early.
            int id = v.getId();
            //查看临床记录（病历单）
            if (id == R.id.item_ill_details_right_tv || id == R.id.item_ill_details_left_tv) {
                // Opens the activity registered under this name, with consultId as its argument.
                ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("RecordConDetailsActivity"),
                        new String[]{message.consultId});
                return;
            }
            //发送失败点击，重新发送
            if (id == R.id.item_right_send_fail_tv) {
                // The row switches to sending before the resend request, so the spinner shows at
                // once.
                message.sendType = 1;
                notifyDataSetChanged();
                listener.onResendMessage(message);
            }
            //文章点击监听
            if ((id == R.id.item_left_article_tv || id == R.id.item_right_article_tv)
                    && "ARTICLE".equals(message.replyContentType)) {
                ArticleBean bean = message.getArticle();
                ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MDocArtDetailActivity"),
                        new String[]{bean.articleId});
            }
            //预览图片
            if (id == R.id.item_left_msg_iv || id == R.id.item_right_msg_iv) {
                ArrayList<String> images = new ArrayList<String>();
                // The preview list holds only this row's replyContent.
                images.add(message.replyContent);
                if (listener != null) listener.onPreviewImages(images);
            }
            //播放语音
            if (id == R.id.item_right_voice_rl || id == R.id.item_left_voice_rl) {
                // Read before stop() and the updates below so that a second tap on the playing row
                // is detected. Example: row 4 playing and row 4 tapped gives stop, -1 and return;
                // tapping row 6 instead gives stop, playingPosition 6 and playback of row 6.
                int lastPosition = playingPosition;
                AudioPlayerMg.getInstance().stop();//先停止已在播放的音频
                //再次点击停止播放
                if (lastPosition == position) {
                    playingPosition = -1;
                    return;
                }
                playingPosition = position;//设置当前位置为播放位置
                // Both the remote URL and the local path are passed to the player. No redraw
                // happens here; the animation starts when the player reports status 100.
                AudioPlayerMg.getInstance().play(message.replyContent, message.localityPath);
            }
            //头像
            if (id == R.id.item_left_hend_iv && TextUtils.isEmpty(sessionId)) return;
            //右边服务卡片
            if (id == R.id.item_card_details_right_tv) {
                // Opens the service introduction page with this row's serviceId.
                ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("ServiceIntroductionActivity"),
                        new String[]{((ConsultReplyRes) getItem(position)).consultMessage.serviceId});
            }
            //审方布局直接跳转审方详情
            if (id == R.id.item_review_right_ll) {
                // Opens the prescription details page with this row's recipeOrderId.
                ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MePreDetailsActivity"),
                        new String[]{((ConsultReplyRes) getItem(position)).consultMessage.recipeOrderId});
            }
        }

        public boolean onLongClick(View v) {
            // Only the two text message views copy; a long press on any other view does nothing.
            if (v.getId() == R.id.item_left_msg_tv || v.getId() == R.id.item_right_msg_tv) {
                // replyContent is trimmed first, so whitespace-only text is not copied.
                String msg = ((ConsultReplyRes) list.get(position)).consultMessage.replyContent.trim();
                if (!TextUtils.isEmpty(msg)) {
                    //复制 文本信息内容 到剪贴板
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts the trimmed text on the clipboard through ClipboardManager.setText,
                    // then shows a confirmation toast.
                    cmb.setText(msg);
                    ToastUtil.showToast("已经复制到剪贴板");
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    //按钮点击监听
    public interface OnReplyActionListener {
        //预览图片
        void onPreviewImages(ArrayList<String> images);

        //重新发送信息
        void onResendMessage(ConsultMessage message);
    }

}
