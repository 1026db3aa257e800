/*
 * Carries the counts, switches, banners and article list for the doctor home screen, parsed from
 * JSON with unknown fields ignored. Three getters format raw fields for display without changing
 * them: a missing reply time becomes a placeholder, the rate string becomes percent text, and a
 * nullable score becomes text.
 */
package dranodor.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.number.NumberParser;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.InformationNews;
import modulebase.net.res.app.SysAdSetting;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocIndexVO implements Serializable {

    public int countWaitServe;//待接诊
    public int countMessage;//未读消息
    public List<SysAdSetting> sysAdSettings;//轮播图集合
    public int likeCount;//点赞数量
    public int followCount;//关注数量
    public Double docScore;//医生评论分数
    public List<InformationNews> informationNewsList;//推荐文章
    public int articleReadCount;//文章阅读数量
    public int knowledgeReadCount;//科普阅读数量
    public int noAuditRecipeCount;//待审核处方数量
    public int noHandleRecipeCount;//待处理处方数量
    public int noReadOutpatientMessage;//待回访数量
    public int expertConsultationUnread;//专家在线未读数量
    public int reportConsultationUnread;//报告解读未读消息数量
    public int speedConsultationUnread;//极速咨询未读消息数量
    public String averageReplyTime;//平均回复时间
    public String consultResponseRate;//回复率
    public int countContinuationConsultUnread;//复诊患者未读数量
    public boolean appointmentOutpatientStatus;//接诊状态
    public boolean docRecipeAuthorityStatus;//处方权状态
    public boolean continuationConsultStatus;//复诊续方状态
    public boolean videoConsultStatus;//视频问诊状态
    public boolean picConsultStatus;//图文咨询状态
    public int noHandleDeptConsultCount;//待回复科室会诊
    public int countPicConsultUnread;//极速咨询
    public int countVideoConsultUnread;//在线视频咨询

    public String getAverageReplyTime() {
        String averageReplyTimeT;
        // Only null gets the placeholder; an empty string is returned as is.
        if (averageReplyTime == null) {
            averageReplyTimeT = "暂无响应时间";
        } else {
            averageReplyTimeT = "" + averageReplyTime;//平均响应时长
        }
        return averageReplyTimeT;
    }

    public String getConsultResponseRate() {
        // Empty input becomes "0"; otherwise each "0." is cut out, so "0.85" becomes "85".
        String tempRate = TextUtils.isEmpty(consultResponseRate) ? "0" : consultResponseRate.replace("0.", "");
        String consultResponseRateTemp;
        int temp = NumberParser.parseInt(tempRate, 0);

        // Zero shows the placeholder, and that includes an empty rate.
        if (temp == 0) {
            consultResponseRateTemp = "暂无";
        } else {
            // Values under 100 are shown as whole percents, so 85 gives "85%".
            if (temp < 100) {
                consultResponseRateTemp = "" + temp + "%";
            } else {
                // Values of 100 or more are divided by 100 as a double, so 100 gives "1.0%" and
                // 150 gives "1.5%".
                double tempD = temp;
                tempD = tempD / 100;
                consultResponseRateTemp = "" + tempD + "%";
            }
        }
        return consultResponseRateTemp;
    }

    public String getDocScore() {
        String docScoreTemp = "";
        // A null score gives an empty string rather than "null"; 9.5 gives "9.5".
        if (docScore != null) {
            docScoreTemp = docScore + "";
        }
        return docScoreTemp;
    }
}
