/*
 * Holds one income record parsed from JSON, with unknown fields ignored, and turns its order type
 * into a Chinese label for display. getIncomeProject tests bizType against fixed codes in turn, so
 * a code matching none of them yields an empty string.
 */
package dranodor.net.res.income;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeSourceRes extends MBaseResult {
    public String amount;
    public Date incomeTime;
    public String bizType;
    public String patAvatar;
    public String patName;
    //订单类型
    public String djbxBusinessType;


    /**
     * Marked ignored so Jackson does not treat the derived label as a JSON property.
     */
    @JsonIgnore
    public String getIncomeProject() {
        String temp = "";
        //订单类型
        if ("PLATFORMPIC".equals(bizType)) {
            temp = "科室咨询";
        }
        if ("ONE2ONEPIC".equals(bizType)) {
            // A subtype that matches none of the three cases leaves the label empty; only a null
            // or empty subtype falls back to the picture-consult label.
            if (!TextUtils.isEmpty(djbxBusinessType)) {
                switch (djbxBusinessType) {
                    case "EXPERT_ONLINE_CONSULT":
                        temp = "专家在线";
                        break;
                    case "REPORT_CONSULT":
                        temp = "报告解读";
                        break;
                    case "SPEED_CONSULT":
                        temp = "极速咨询";
                        break;
                }
            } else {
                temp = "图文咨询";
            }

        }
        if ("VIDEO".equals(bizType)) {
            temp = "视频咨询";
        }
        if ("CONTINUATION_CONSULT".equals(bizType)) {
            temp = "复诊续方";
        }
        return temp;
    }

}
