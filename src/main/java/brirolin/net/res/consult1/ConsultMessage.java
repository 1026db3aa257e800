package brirolin.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.tool.json.GsonUtil;
import com.library.baseui.util.number.NumberParser;

import java.io.Serializable;
import java.util.Date;

import brirolin.net.res.ChatExamine;

import modulebase.data.ArticleBean;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {

    public String diagnosis;

    public String serviceMsg;

    public String duration;

    public String compatName;
    /**
     * 消息等级 USER
     */
    public String msgLevel;

    public String consultId;
    /**
     * 回复内容
     */
    public String replyContent;

    public String replierType;

    public String replyContentType;
    /**
     * 创建时间
     */
    public Date createTime;
    /**
     * 回复id
     */
    public String replierId;
    /**
     * 处方id
     */
    public String recipeOrderId;

    public Boolean hasAtta;

    public int sendType;
    /**
     * 处方诊断
     */
    public String recipeDiagnosis;


    public String localityPath;
    /**
     * 回复时间
     */
    public Date replyTime;

    public String serviceTitle;

    public String serviceName;

    public String sendId;

    public String serviceId;

    private ArticleBean chatArticle;//文章内容

    private ChatExamine chatExamine;//检查统计

    private Boolean isRead;

    public String medicalId;

    public boolean is7NError;


    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = (ArticleBean) GsonUtil.fromJson(replyContent, ArticleBean.class);
        }
        if (chatArticle == null) {
            chatArticle = new ArticleBean();
        }
        return chatArticle;
    }

    @JsonIgnore
    public void getIllData() {
        try {
            JSONObject jsonObj = new JSONObject(replyContent);
            medicalId = jsonObj.get("medicalId").toString();
            diagnosis = jsonObj.get("diagnosis").toString();
            compatName = jsonObj.get("compatName").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsonIgnore
    public void getNurseData() {
        if ("NURSE".equals(replyContentType)) {
            try {
                JSONObject jsonObj = new JSONObject(replyContent);
                serviceTitle = jsonObj.get("title").toString();
                serviceName = jsonObj.get("name").toString();
                serviceMsg = jsonObj.get("content").toString();
                serviceId = jsonObj.get("id").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JsonIgnore
    public void getContinuedData() {
        if ("RECIPE".equals(replyContentType)) {
            try {
                JSONObject jsonObj = new JSONObject(replyContent);
                recipeDiagnosis = jsonObj.get("recipeDiagnosis").toString();
                recipeOrderId = jsonObj.get("recipeOrderId").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = (ChatExamine) GsonUtil.fromJson(replyContent, ChatExamine.class);
        }
        if (chatExamine == null) {
            chatExamine = new ChatExamine();
        }
        return chatExamine;
    }

    public Date getReplyTime() {
        if (replyTime == null)
            return createTime;
        return replyTime;
    }

    public String getMsgType() {
        if (TextUtils.isEmpty(replyContentType)) {
            return "TEXT";
        } else {
            if ("USER".equals(msgLevel)) {
                return replyContentType;
            }
            return "SYS";
        }
    }

    public String getDuration() {
        if (TextUtils.isEmpty(duration))
            return "";
        String pattern = "";
        int longTime = NumberParser.parseInt(duration, 0) /1000;
        int minutes = longTime / 60;
        if (minutes > 0)
            pattern = minutes + "′";
        longTime %= 60;
        if (longTime > 0)
            pattern = pattern + longTime + "″";
        return pattern;
    }

}
