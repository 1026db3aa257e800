/*
 * Screen where a doctor views and changes service settings: picture, video and prescription
 * consults with their prices, a patient reply limit, patient "plus" requests and a do-not-disturb
 * window. serveManager loads the settings once. Each change is sent through docSettingManager, and
 * every reply returns to onBack with a numeric code. That handler patches the cached settings
 * object and redraws everything through initShowState. Turning a switch off first opens the shared
 * dialogHint, and dialogHintTypt records which switch asked, so onDialogBack knows what to close.
 * Most handlers read settings, which stays null until the code 300 reply arrives.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.util.number.NumberParser;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.DateTimeDialog;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.ToastUtil;

import dranodor.R;
import dranodor.net.manager.setting.DocSettingManager;
import dranodor.net.manager.setting.ServeManager;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.net.res.setting.SettingServeState;
import dranodor.ui.view.dialog.InputDialog;
import dranodor.ui.view.dialog.NumberDialog;
import dranodor.ui.view.dialog.ReplyLimitDialog;

public class MDocSettingActivity extends MBaseNormalBar {

    /**
     * Switch states are only written through setCheckedNoEvent, so redrawing does not fire
     * SwitchChangeListener and cannot send a request again.
     */
    SwitchButton openPicSb, openVideoPicSb, openPrescribeSb, openConsultNumberSb, openPlusSb, openDisturbSb;
    LinearLayout settingOpenPicLl, openDisturbTimeLl;
    RelativeLayout settingVideoOpenPicLl, settingOpenPrescribeRl, settintConsultNumRl, showOpenPlusRL;
    TextView openPicPriceTv, openVideoPicPriceTv, openPicPrescribeTv, openPicNumberTv, disturbTimeStartTv, disturbTimeEndTv,
            showOpenTxtTv, showVideoOpenTxtTv, showOpenPlusTv;

    private HintDialog dialogHint;
    /**
     * This must be set just before dialogHint.show(), because onDialogBack reads it to choose the
     * action. It is never reset, so the default branch there runs only while it still holds 0.
     */
    private int dialogHintTypt;//1:关闭图文 2：关闭对关患者限制条数 3 关闭加号 4关闭免打扰 5关闭视频复诊 6关闭续方复诊

    private InputDialog inputDialog;
    private ReplyLimitDialog dialogLimit;
    private NumberDialog dialogNumber;//患者可回复条数

    private DateTimeDialog dateTimeDialog;
    private ServeManager serveManager;
    private DocSettingManager docSettingManager;
    /**
     * Assigned only in the code 300 branch of onBack; the other onBack branches and the dialog
     * handlers change this object in place.
     */
    private SettingDocServe settings;
    /**
     * timeStart and timeEnd are filled only by DisturbTimeListener. The code 503 reply copies them
     * into settings only when both are non-empty.
     */
    private String timeStart;
    private String timeEnd;

    /**
     * Redraws every control from settings. Because a switch has already flipped on screen when it
     * is tapped, calling this on cancel or on a reply puts it back to the stored state. The
     * indices used from getOpenState are 0 for picture, 2 for video, 5 for prescription, 4 for
     * plus and 3 for do-not-disturb.
     */
    public void initShowState() {
        boolean[] openState = settings.getOpenState();
        openPicSb.setCheckedNoEvent(openState[0]);
        openVideoPicSb.setCheckedNoEvent(openState[2]);
        openPrescribeSb.setCheckedNoEvent(openState[5]);
        setPrices();
        setVideoPrices();
        setPrescribePrices();
        openConsultNumberSb.setCheckedNoEvent(settings.isOpenConsultNum());
        setPicReplyNumber();
        openPlusSb.setCheckedNoEvent(openState[4]);
        openDisturbSb.setCheckedNoEvent(openState[3]);
        disturbTimeStartTv.setText(settings.getStartTime());
        disturbTimeEndTv.setText(settings.getEndTime());

        settingOpenPicLl.setVisibility(openState[0] ? View.VISIBLE : View.GONE);
        settingVideoOpenPicLl.setVisibility(openState[2] ? View.VISIBLE : View.GONE);
        settingOpenPrescribeRl.setVisibility(openState[5] ? View.VISIBLE : View.GONE);
        showOpenPlusTv.setText(openState[4] ? "" : "开启后患者可以向您申请加号，需要您同意。");
        openDisturbTimeLl.setVisibility(openState[3] ? View.VISIBLE : View.GONE);
    }

    /**
     * Stored prices are in hundredths of the shown unit, so 1250 shows as "12.5元". The value -1
     * means no price, and then the old text is left as it is.
     */
    private void setPrices() {
        double picPrice = settings.getPicPrice();
        if (picPrice == -1)
            return;
        openPicPriceTv.setText((picPrice / 100) + "元");
    }

    private void setVideoPrices() {
        double videoPrice = settings.getVideoPicPrice();
        if (videoPrice == -1)
            return;
        openVideoPicPriceTv.setText((videoPrice / 100) + "元");
    }

    private void setPrescribePrices() {
        double prescribePrices = settings.getPrescribePrice();
        if (prescribePrices == -1)
            return;
        openPicPrescribeTv.setText((prescribePrices / 100) + "元");
    }

    /**
     * The value -1 means no reply limit and hides the row; for example, 5 shows "5条" with the row
     * visible.
     */
    private void setPicReplyNumber() {
        int picReplyNumber = settings.getConsultPatCanReplyNumber();
        if (picReplyNumber == -1) {
            settintConsultNumRl.setVisibility(View.GONE);
            return;
        }
        openPicNumberTv.setText(picReplyNumber + "条");
        settintConsultNumRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below run after setContentView, because the views only exist once the
        // layout is inflated.
        setContentView(R.layout.mdoc_activity_setting, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "业务设置");
        openPicSb = (SwitchButton) findViewById(R.id.open_pic_sb);
        openVideoPicSb = (SwitchButton) findViewById(R.id.open_video_pic_sb);
        openPrescribeSb = (SwitchButton) findViewById(R.id.open_prescribe_sb);
        openPicPriceTv = (TextView) findViewById(R.id.open_pic_price_tv);
        openVideoPicPriceTv = (TextView) findViewById(R.id.open_video_pic_price_tv);
        openPicPrescribeTv = (TextView) findViewById(R.id.open_pic_prescribe_tv);
        openPicNumberTv = (TextView) findViewById(R.id.open_pic_number_tv);
        openConsultNumberSb = (SwitchButton) findViewById(R.id.open_consult_number_sb);
        settingVideoOpenPicLl = (RelativeLayout) findViewById(R.id.setting_video_open_pic_rl);
        settingOpenPrescribeRl = (RelativeLayout) findViewById(R.id.setting_open_prescribe_rl);
        settingOpenPicLl = (LinearLayout) findViewById(R.id.setting_open_pic_ll);
        settintConsultNumRl = (RelativeLayout) findViewById(R.id.settint_consult_num_rl);

        showOpenTxtTv = (TextView) findViewById(R.id.show_open_txt_tv);
        showVideoOpenTxtTv = (TextView) findViewById(R.id.show_video_open_txt_tv);
        showOpenPlusRL = (RelativeLayout) findViewById(R.id.show_open_plus_rl);
        openPlusSb = (SwitchButton) findViewById(R.id.open_plus_sb);
        showOpenPlusTv = (TextView) findViewById(R.id.show_open_plus_tv);
        // Nurse accounts never see the plus option, so its row and hint text are hidden.
        if ("NURSE".equals(application.getUserDoc().subDocType)) {
            showOpenPlusRL.setVisibility(View.GONE);
            showOpenPlusTv.setVisibility(View.GONE);
        }

        openDisturbSb = (SwitchButton) findViewById(R.id.open_disturb_sb);
        openDisturbTimeLl = (LinearLayout) findViewById(R.id.open_disturb_time_ll);
        disturbTimeStartTv = (TextView) findViewById(R.id.disturb_time_start_tv);
        disturbTimeEndTv = (TextView) findViewById(R.id.disturb_time_end_tv);

        // These clicks go to onClick below; the switches use SwitchChangeListener instead.
        openPicPriceTv.setOnClickListener(this);
        openVideoPicPriceTv.setOnClickListener(this);
        openPicPrescribeTv.setOnClickListener(this);
        openPicNumberTv.setOnClickListener(this);
        disturbTimeStartTv.setOnClickListener(this);
        disturbTimeEndTv.setOnClickListener(this);

        // One time picker serves both the start and the end of do-not-disturb; onClick sets the
        // time type "1" or "2" before showing it, and the listener reads it back.
        dateTimeDialog = new DateTimeDialog();
        dateTimeDialog.setActivity(this);
        dateTimeDialog.setOnDateTimeListener(new DisturbTimeListener());

        //限制

        dialogLimit = new ReplyLimitDialog(this);
        dialogLimit.setOnReplyLimitListener(new ReplyLimitHandler());
        //次数

        dialogNumber = new NumberDialog(this);
        dialogNumber.setOnNumberListener(new ReplyNumberHandler());

        // Each switch gets its own listener instance, but all of them route by view id to the same
        // handlers.
        openPicSb.setOnCheckedChangeListener(new SwitchChangeListener());
        openVideoPicSb.setOnCheckedChangeListener(new SwitchChangeListener());
        openPrescribeSb.setOnCheckedChangeListener(new SwitchChangeListener());
        openConsultNumberSb.setOnCheckedChangeListener(new SwitchChangeListener());
        openPlusSb.setOnCheckedChangeListener(new SwitchChangeListener());
        openDisturbSb.setOnCheckedChangeListener(new SwitchChangeListener());

        serveManager = new ServeManager(this);
        docSettingManager = new DocSettingManager(this);

        // The doctor id has to be set before doRequest, which loads this doctor's settings and
        // answers with code 300 or 301.
        serveManager.setDocId(application.getUserDoc().id);
        dialogHint = new HintDialog(this);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        doRequest();
    }

    /**
     * Codes 300 and 301 answer the initial load; the others answer docSettingManager requests. For
     * 500, 504 and 507, fromJson follows the same "flag-price" shape that PriceInputListener
     * sends, so "true-1250" stores price "1250" and enables the service, while a plain "false"
     * only disables it.
     */
    @Override
    public void onBack(int what, Object object, String message, String fromJson) {
        switch (what) {
            case 300:
                settings = (SettingDocServe) object;
                initShowState();
                loadingSucceed(false, false);
                break;
            case 301:
                loadingFailed();
                break;
            case 500://图文
                // Index 0 always exists after split, so only the price part needs the length
                // check.
                String[] picResult = fromJson.split("-");
                boolean isPicOpen = "true".equals(picResult[0]);//是否开启
                if (picResult.length > 1)
                    settings.picConsultServe.servePrice = picResult[1];
                // Closing picture consults also drops the patient reply limit with a second
                // request.
                if (!isPicOpen) {
                    docSettingManager.closeReplyLimit();
                    docSettingManager.doRequest();
                }
                // Stores the new state in NewMsgHelper as well as in settings.
                NewMsgHelper.setFlagAndSave(isPicOpen);
                settings.picConsultServe.isUsed = isPicOpen;

                initShowState();
                break;
            case 501:
                initShowState();
                break;
            case 504://视频复诊
                String[] vieoResult = fromJson.split("-");
                boolean isVideoOpen = "true".equals(vieoResult[0]);//是否开启
                if (vieoResult.length > 1)
                    settings.videoConsultServe.servePrice = vieoResult[1];
                NewMsgHelper.setSecondFlag(isVideoOpen);

                settings.videoConsultServe.isUsed = isVideoOpen;
                initShowState();
                break;
            case 507://续方复诊
                String[] msgResult = fromJson.split("-");
                boolean isMsgOpen = "true".equals(msgResult[0]);//是否开启
                if (msgResult.length > 1)
                    settings.continuationConsultServe.servePrice = msgResult[1];
                NewMsgHelper.setMsgFlag(isMsgOpen);

                settings.continuationConsultServe.isUsed = isMsgOpen;
                initShowState();
                break;
            case 505://对患者
                // Text that cannot be parsed becomes 0.
                settings.setConsultPatCanReplyNumber(NumberParser.parseInt(fromJson, 0));
                initShowState();
                break;
            case 506://关闭对患者回复限制
                // -1 is the "no limit" value that setPicReplyNumber hides.
                settings.setConsultPatCanReplyNumber(-1);
                initShowState();
                break;
            case 502:
                boolean isPlusOpen = "true".equals(fromJson);//是否开启
                NewMsgHelper.setThirdFlag(isPlusOpen);
                settings.appointmentOutpatientConsultServe.isUsed = isPlusOpen;
                initShowState();
                break;
            case 503:
                boolean isSilentUsed = "true".equals(fromJson);//是否开启
                settings.docPri.isSilentUsed = isSilentUsed;
                // Turning do-not-disturb on from the switch leaves timeStart and timeEnd null, so
                // the stored times are kept; only a time picked in the dialog replaces them.
                if (!TextUtils.isEmpty(timeEnd) && !TextUtils.isEmpty(timeStart)) {
                    settings.silentStarttime = timeStart;
                    settings.silentEndtime = timeEnd;
                }
                initShowState();
                break;
        }
        // Whatever the code, the progress dialog is closed. The parent then gets an empty fromJson
        // rather than the raw text.
        dialogDismiss();
        super.onBack(what, object, message, "");
    }

    @Override
    protected void doRequest() {
        serveManager.doRequest();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.disturb_time_start_tv) {
            // "1" marks the start time and "2" the end time; DisturbTimeListener.onTimeSelected
            // compares against these exact strings.
            dateTimeDialog.setTimeType("1");
            dateTimeDialog.showTimeDialog();
        } else if (v.getId() == R.id.disturb_time_end_tv) {
            dateTimeDialog.setTimeType("2");
            dateTimeDialog.showTimeDialog();
        } else if (v.getId() == R.id.open_pic_price_tv || v.getId() == R.id.open_video_pic_price_tv ||
                v.getId() == R.id.open_pic_prescribe_tv) {
            setDialogPrice(v.getId());
        } else if (v.getId() == R.id.open_pic_number_tv) {
            // dialogLimit is already created in onCreate, so this branch only matters if that ever
            // changes.
            if (dialogLimit == null)
                dialogLimit = new ReplyLimitDialog(this);
            dialogLimit.show();
        }
    }

    /**
     * Off asks for confirmation (type 1). On opens the price dialog, and the service is only
     * enabled once a price is confirmed. A cancel there redraws, which turns the switch back off.
     */
    private void onPicOpen(boolean state) {
        if (!state) {
            dialogHintTypt = 1;
            dialogHint.setMsg("关闭图文咨询？", "关闭后患者将无法向您发起新的图文咨询。（不影响已发生的业务）"); dialogHint.setButtons("确定", "我再想想");
            dialogHint.show();
            return;
        }
        setDialogPrice(R.id.open_pic_price_tv);
    }

    private void onVideoPicOpen(boolean state) {
        if (!state) {
            dialogHintTypt = 5;
            dialogHint.setMsg("关闭视频咨询？", "关闭后患者将无法向您发起新的视频咨询。（不影响已发生的业务）"); dialogHint.setButtons("确定", "我再想想");
            dialogHint.show();
            return;
        }
        setDialogPrice(R.id.open_video_pic_price_tv);
    }

    private void onPrescribeOpen(boolean state) {
        if (!state) {
            dialogHintTypt = 6;
            dialogHint.setMsg("关闭复诊续方？", "关闭后患者将无法向您发起新的复诊续方咨询。（不影响已发生的业务）"); dialogHint.setButtons("确定", "我再想想");
            dialogHint.show();
            return;
        }
        setDialogPrice(R.id.open_pic_prescribe_tv);
    }

    private void onPlus(boolean state) {
        if (!state) {
            dialogHintTypt = 3;
            dialogHint.setMsg("关闭加号", " 确定关闭患者加号？"); dialogHint.setButtons("确定", "我再想想");
            dialogHint.show();
            return;
        }
        // Turning plus on needs no confirmation, so the request goes out at once.
        docSettingManager.setPlusOpen(state);
        dialogShow();
        docSettingManager.sendRequest(String.valueOf(state));
    }

    private void onDisturbOpne(boolean state) {
        if (!state) {
            dialogHintTypt = 4;
            dialogHint.setMsg("关闭免打扰", "确定关闭免打扰？"); dialogHint.setButtons("确定", "我再想想");
            dialogHint.show();
            return;
        }
        // Enabling uses the times currently shown on screen, which come from settings or from the
        // last pick.
        String disturbTimeStart = disturbTimeStartTv.getText().toString();
        String disturbTimeEnd = disturbTimeEndTv.getText().toString();
        docSettingManager.setDisturb(state, disturbTimeStart, disturbTimeEnd);
        dialogShow();
        docSettingManager.sendRequest(String.valueOf(state));
    }

    /**
     * The listener is replaced on every call so that it carries the id of the price being edited.
     * That same id picks which stored price fills the field. A stored price of 1250 fills "12.5",
     * while -1 leaves the field empty with a hint. An id that matches no case keeps 0.0 and fills
     * "0.0".
     */
    private void setDialogPrice(int id) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(this);
            inputDialog.setTitleText("设置价格");
        }
        inputDialog.setOnInputListener(new PriceInputListener(id));
        double picPrice = 0.0;
        if (id == R.id.open_pic_price_tv)
            picPrice = settings.getPicPrice();
        else if (id == R.id.open_video_pic_price_tv)
            picPrice = settings.getVideoPicPrice();
        else if (id == R.id.open_pic_prescribe_tv)
            picPrice = settings.getPrescribePrice();
        if (picPrice >= 0) {
            String showStr = String.valueOf(picPrice / 100);
            inputDialog.setInputText(showStr);
        } else
            inputDialog.setInputHint("请输入价格");
        inputDialog.show();
    }


    /**
     * Handles the number dialog opened from the reply limit dialog; the chosen count is sent
     * unchanged.
     */
    class ReplyNumberHandler implements NumberDialog.NumberDialogListener {

        @Override
        public void onReplyNumberConfirmed(String value, int isAll) {
            docSettingManager.setReplyNumber(value);
            docSettingManager.sendRequest(String.valueOf(value));
            dialogShow();
        }

        @Override
        public void onReplyNumberCanceled() {
            // On cancel the switch goes back to the stored limit state without firing its
            // listener.
            boolean isOpen = settings.isOpenConsultNum();
            openConsultNumberSb.setCheckedNoEvent(isOpen);
        }
    }

    class ReplyLimitHandler implements ReplyLimitDialog.ReplyLimitListener {

        @Override
        public void onLimitConfirmed(int per) {
            docSettingManager.setReplyNumber(String.valueOf(per));
            docSettingManager.sendRequest(String.valueOf(per));
            dialogShow();
        }

        @Override
        public void onLimitEditRequested() {
            // -1 ("no limit") is shown as 0 so the dialog never starts at a negative count.
            int replyNumber = settings.getConsultPatCanReplyNumber();
            if (replyNumber < 0) replyNumber = 0;
            dialogNumber.setNumberText("患者在咨询时最多能回复", replyNumber + "", "条消息");
            dialogNumber.show();
        }

        @Override
        public void onLimitCanceled() {
            // Redrawing undoes the tap that opened the limit dialog.
            initShowState();
        }
    }

    /**
     * Sends each switch change to the handler for its view id; a switch with any other id is
     * ignored.
     */
    class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int id = compoundButton.getId();
            if (id == R.id.open_pic_sb)
                onPicOpen(b);
            else if (id == R.id.open_video_pic_sb)
                onVideoPicOpen(b);
            else if (id == R.id.open_prescribe_sb)
                onPrescribeOpen(b);
            else if (id == R.id.open_consult_number_sb)
                onAstrict(b);
            else if (id == R.id.open_plus_sb)
                onPlus(b);
            else if (id == R.id.open_disturb_sb)
                onDisturbOpne(b);
        }
    }


    /**
     * On opens the limit dialog; off asks for confirmation (type 2) before closing the limit.
     */
    private void onAstrict(boolean b) {
        if (b) {
            dialogLimit.show();
            return;
        }
        dialogHintTypt = 2;
        dialogHint.setMsg("关闭限制回复", "确定关闭患者的限制条数？"); dialogHint.setButtons("确定", "我再想想");
        dialogHint.show();
    }


    class PriceInputListener implements InputDialog.InputListener {

        int priceViewId;

        PriceInputListener(int id) {
            priceViewId = id;
        }

        @Override
        public void onPriceConfirmed(String input) {
            // Input that cannot be parsed becomes -1 and is rejected along with negative amounts.
            // The dialog stays open so the value can be corrected.
            double money = NumberParser.parseDouble(input, -1.0);
            if (money < 0) {
                ToastUtil.showToast("请输入正确的金额");
                return;
            }
            inputDialog.dismiss();
            // Converts to hundredths, so 12.5 becomes 1250.
            int inputDouble = (int) Math.round(money * 100);
            if (priceViewId == R.id.open_pic_price_tv)
                docSettingManager.setPicConsult(String.valueOf(inputDouble), true);
            else if (priceViewId == R.id.open_video_pic_price_tv)
                docSettingManager.setVideoConsult(String.valueOf(inputDouble), true);
            else if (priceViewId == R.id.open_pic_prescribe_tv)
                docSettingManager.setPrescribeConsult(String.valueOf(inputDouble), true);
            dialogShow();
            // Sends "true-1250", which the 500/504/507 branches of onBack split back into a flag
            // and a price.
            docSettingManager.sendRequest(String.valueOf(true) + "-" + String.valueOf(inputDouble));
        }

        @Override
        public void onInputCanceled() {
            // Canceling redraws, which turns back a switch that was tapped on but never given a
            // price.
            initShowState();
        }
    }

    class DisturbTimeListener implements DateTimeDialog.DateTimeListener {
        @Override
        public void onDateSelected(int year, int month, int day, String typt) {

        }

        @Override
        public void onTimeSelected(int h, int m, String typt) {
            LogUtil.log("--------", "h:" + h + " m:" + m + " timeType:" + typt);
            // Pads to two digits, so h=7 and m=5 become "07:05".
            String setHour = h + "";
            String setMinute = m + "";
            if (h < 10)
                setHour = "0" + h;
            if (m < 10)
                setMinute = "0" + m;
            String time = setHour + ":" + setMinute;
            if (typt.equals("1")) {
                disturbTimeStartTv.setText(time);
            }
            if (typt.equals("2")) {
                disturbTimeEndTv.setText(time);
            }
            // Both fields are read back so the side that was not edited keeps its shown value.
            // Each pick enables do-not-disturb and sends it right away.
            timeStart = disturbTimeStartTv.getText().toString();
            timeEnd = disturbTimeEndTv.getText().toString();
            docSettingManager.setDisturb(true, timeStart, timeEnd);
            dialogShow();
            docSettingManager.sendRequest(String.valueOf(true));
        }
    }

    /**
     * type 1 is taken as confirm; any other type redraws, which restores the switch that opened
     * the hint.
     */
    @Override
    public void onDialogBack(int dialogId, int type, String... results) {
        if (type != 1) {
            initShowState();
        } else {
            switch (dialogHintTypt) {
                case 1://关闭图文
                    dialogShow();
                    docSettingManager.setPicConsult(null, false);
                    docSettingManager.sendRequest(String.valueOf(false));
                    break;
                // Unlike the other cases, closing the reply limit sends through closeReplyLimit
                // and doRequest, and its reply is code 506.
                case 2://关闭对关患者限制条数
                    dialogShow();
                    docSettingManager.closeReplyLimit();
                    docSettingManager.doRequest();
                    break;
                case 3://关闭加号
                    dialogShow();
                    docSettingManager.setPlusOpen(false);
                    docSettingManager.sendRequest(String.valueOf(false));
                    break;
                case 4://免打扰 4
                    // The off request still carries the shown times, so the window is kept while
                    // it is turned off.
                    String disturbTimeStart = disturbTimeStartTv.getText().toString();
                    String disturbTimeEnd = disturbTimeEndTv.getText().toString();
                    dialogShow();
                    docSettingManager.setDisturb(false, disturbTimeStart, disturbTimeEnd);
                    docSettingManager.sendRequest(String.valueOf(false));
                    break;
                case 5:
                    dialogShow();
                    docSettingManager.setVideoConsult(null, false);
                    docSettingManager.sendRequest(String.valueOf(false));
                    break;
                case 6:
                    dialogShow();
                    docSettingManager.setPrescribeConsult(null, false);
                    docSettingManager.sendRequest(String.valueOf(false));
                    // Redraws straight away from the old settings; the code 507 reply then redraws
                    // again with the new state.
                    initShowState();
                    break;
                default:
                    initShowState();
            }
        }
    }

}
