/*
 * Holds one consultation record read from JSON by Jackson, which ignores unknown fields, and turns
 * its type codes into a Chinese label for display.
 */
package mpat.ui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatConsultBean implements Serializable {
    public String consultId;
    public String consultType;
    public String consultFee;
    public String djbxBusinessType;//"djbxBusinessType":"EXPERT_ONLINE_CONSULT",
    public String payFee;
    public String consultContent;

    /**
     * The label comes from consultType first. Only "ONE2ONEPIC" also looks at djbxBusinessType.
     * For example, "ONE2ONEPIC" with business type "OTHER" matches no case and fails the later
     * checks, so it returns the last fallback label. An empty consultType returns the generic
     * label before any code check.
     */
    public String getConsultType() {
        if (TextUtils.isEmpty(consultType)) {
            return "咨询";
        }
        if ("PLATFORMPIC".equals(consultType)) {
            return "科室咨询";
        }
        if ("ONE2ONEPIC".equals(consultType)) {
            if (TextUtils.isEmpty(djbxBusinessType)) {
                return "图文咨询";
            }
            switch (djbxBusinessType) {
                case "SPEED_CONSULT":
                    return "极速咨询";
                case "EXPERT_ONLINE_CONSULT":
                    return "专家在线";
                case "REPORT_CONSULT":
                    return "报告解读";
            }
        }
        if ("VIDEO".equals(consultType)) {
            return "视频咨询";
        }
        if ("CONTINUATION_CONSULT"
                .equals(consultType)) {
            return "复诊续方";
        }
        return "请升级新版本查看";
    }
}
