package brirolin.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.number.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brirolin.net.res.Pat;

import dranodor.net.res.doc.FollowDocpat;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

/**
 * 咨询信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {

    public ConsultInfo consultInfo;

    public ConsultPraiseRecord praiseRecord;

    public String waitCount;

    public String betweenConsultTime;

    public FollowDocpat followDocpat;

    public String consultTimeFormat;
    /**
     * 附件列表
     */
    public List<AttaRes> attaList;
    /**
     * 未读回复数
     */
    public String noReadReplyCount;

    public Pat userPat;

    public Doc userDocVo;

    public List<UserCommonPatRecord> userCommonPatRecordList;

    public List<AttaRes> getAttaList() {
        if (attaList == null)
            attaList = new ArrayList<>();
        return attaList;
    }

    public String getConsultId() {
        return consultInfo.id;
    }

    public String getFollowDocpatId() {
        return followDocpat != null ? followDocpat.id : "";
    }

    public boolean isZan() {
        return praiseRecord != null;
    }

    public boolean isRead() {
        int unRead = NumberParser.parseInt(noReadReplyCount, 0);
        return unRead == 0 && "true".equals(consultInfo.isRead);
    }

    /**
     * 是否为视频会诊
     */
    public boolean isVideoConsult() {
        if (TextUtils.isEmpty(betweenConsultTime))
            return false;
        return Integer.valueOf(betweenConsultTime) <= 15;
    }

    public String getCompatRecord() {
        UserCommonPatRecord record = null;
        if (userCommonPatRecordList != null && userCommonPatRecordList.size() > 0)
            record = userCommonPatRecordList.get(0);
        return record != null ? record.compatRecord : "";
    }

    public boolean isReplyHistory() {

        return consultInfo.lastReplyTime != null;
    }

    private ArrayList<String> imageUrls;

    public ArrayList<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            attaList = getAttaList();
            for (int i = 0; i < attaList.size(); i++) {
                AttaRes item = attaList.get(i);
                imageUrls.add(item.getUrl());
            }
        }
        return imageUrls;
    }

    /**
     * 设置全部已读
     */
    public void setReadAll() {
        noReadReplyCount = "0";
        consultInfo.isRead = "true";
    }

}
