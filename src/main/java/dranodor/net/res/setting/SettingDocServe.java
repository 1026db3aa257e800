/*
 * Holds a doctor's service settings from JSON: per-consult switches and prices, the do-not-disturb
 * window and the patient reply-round limit. The price getters parse servePrice strings with -1 as
 * the fallback. getOpenState packs six switches into a fixed-order array. Each getter reads its
 * SettingServeState field directly, so those fields must be present.
 */
package dranodor.net.res.setting;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.number.NumberParser;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingDocServe implements Serializable {
    public SettingServeState picConsultServe;// 图文
    public SettingServeState phoneConsultServe;// 电话
    public SettingServeState videoConsultServe;// 视频
    public SettingServeState docPri;// 免打扰

    public SettingServeState appointmentOutpatientConsultServe;//门诊接诊设置模块
    public SettingServeState continuationConsultServe;//复诊续方咨询
    public boolean consultReplyNumberStatus;//患者可回复复诊续方的提问轮次开关
    /**
     * Kept in step with consultReplyNumberStatus by the setter below.
     */
    private int consultPatCanReplyNumber;//患者可回复复诊续方的提问轮次

    public String silentStarttime;
    public String silentEndtime;

    public double getPicPrice() {
        return NumberParser.parseDouble(picConsultServe.servePrice, -1d);
    }

    public double getVideoPicPrice() {
        return NumberParser.parseDouble(videoConsultServe.servePrice, -1d);
    }

    /**
     * @return 开关状态 [图文咨询，电话咨询，视频咨询，免打扰，门诊接诊设置，复诊续方]
     */
    public boolean[] getOpenState() {
        return new boolean[]{picConsultServe.isUsed, phoneConsultServe.isUsed, videoConsultServe.isUsed,
                docPri.isSilentUsed, //免打扰
                appointmentOutpatientConsultServe.isUsed,
                continuationConsultServe.isUsed
        };
    }

    public boolean isOpenConsultNum() {//患者可回复复诊续方的提问轮次开关
        boolean isOpenTemp = picConsultServe.isUsed;
        // Has a side effect: when the switch is off, the stored count is overwritten with -1, so
        // later reads of getConsultPatCanReplyNumber return -1. The picture-consult switch gates
        // the result.
        if (!consultReplyNumberStatus) consultPatCanReplyNumber = -1;
        if (isOpenTemp) {
            isOpenTemp = consultPatCanReplyNumber > -1;
        }
        return isOpenTemp;
    }

    public int getConsultPatCanReplyNumber() {
        return consultPatCanReplyNumber;
    }

    public void setConsultPatCanReplyNumber(int consultPatCanReplyNumber) {
        // The switch turns on only for counts above 0, so setting 0 turns it off.
        this.consultReplyNumberStatus = consultPatCanReplyNumber > 0;
        this.consultPatCanReplyNumber = consultPatCanReplyNumber;
    }

    public double getPrescribePrice() {//复诊续方咨询
        return NumberParser.parseDouble(continuationConsultServe.servePrice, -1d);
    }

    public String getStartTime() {
        // An empty value defaults to "22:00". Longer values are cut to five characters, so
        // "22:00:00" becomes "22:00", and the result is written back to the field.
        if (TextUtils.isEmpty(silentStarttime)) {
            silentStarttime = "22:00";
        }
        if (silentStarttime.length() > 5) {
            silentStarttime = silentStarttime.substring(0, 5);
        }
        return silentStarttime;
    }

    public String getEndTime() {
        // Defaults to "08:00" and is trimmed the same way as the start time, with the result
        // stored back.
        if (TextUtils.isEmpty(silentEndtime)) {
            silentEndtime = "08:00";
        }
        if (silentEndtime.length() > 5) {
            silentEndtime = silentEndtime.substring(0, 5);
        }
        return silentEndtime;
    }
}
