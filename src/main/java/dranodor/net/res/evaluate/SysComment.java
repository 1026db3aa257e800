/*
 * Holds one evaluation as parsed by Jackson and maps its module code, refined by the business
 * type, to a display label.
 */
package dranodor.net.res.evaluate;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 评价信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysComment implements Serializable {

    /**
     * auditStatus : 审核状态
     * commenteeId : 被评价人
     * commenteeType : 被评价对象
     * content : 咨询内容
     * createTime : 创建时间
     * djbxBusinessType : 设备和业务类型
     * moduleDiyStr : 评论业务分类
     * moudleId : 分类ID
     * moudleType : 所属模块id
     * number : 评论序号
     * score : 分值
     */

    public String auditStatus;
    public String commenteeId;
    public String commenteeType;
    public String content;
    public Date createTime;
    public String djbxBusinessType;
    public String moduleDiyStr;
    public String moudleId;
    public String moudleType;
    public String number;
    public String score;

    public String getModuleDiyStr() {
        String type = "";
        // For ONE2ONEPIC the business type decides: empty or null gives the 图文咨询 label, one of the
        // three known codes gives its own label, and any other non-empty code leaves the empty
        // string.
        if ("ONE2ONEPIC".equals(moduleDiyStr)) {
            if (!TextUtils.isEmpty(djbxBusinessType)) {
                // The isEmpty guard above keeps null out of this switch, which would otherwise
                // throw a NullPointerException.
                switch (djbxBusinessType) {
                    case "SPEED_CONSULT":
                        type = "极速咨询";
                        break;
                    case "REPORT_CONSULT":
                        type = "报告解读";
                        break;
                    case "EXPERT_ONLINE_CONSULT":
                        type = "专家在线";
                        break;
                }
            } else {
                type = "图文咨询";
            }
        }

        // These checks compare against distinct constants, so at most one can match; an unknown or
        // null code returns an empty string.
        if ("PLATFORMPIC".equals(moduleDiyStr))
            type = "科室咨询";
        if ("VIDEO".equals(moduleDiyStr))
            type = "视频咨询";
        if ("ONLINE_OUTPATIENT".equals(moduleDiyStr))
            type = "网络诊间";
        if ("CONTINUATION_CONSULT".equals(moduleDiyStr))
            type = "复诊续方";

        return type;
    }
}
