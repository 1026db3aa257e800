/*
 * Holds one doctor notice as parsed by Jackson and turns its type code and dates into display
 * text.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeDetails implements Serializable {
    /**
     * id : ID
     * creatorId : 创建人id
     * creatorType : 创建人类型
     * noticeType : 公告书
     * docId : 关联docId
     * content : 公告内容
     * noticeStartDate : 有效期起始日期
     * noticeEndDate : 有效期结束日期
     * restTime : 停诊时间
     * createTime : 创建时间
     */

    public String id;
    public String creatorId;
    public String creatorType;
    public String noticeType;
    public String docId;
    public String content;
    public Date noticeStartDate;
    public Date noticeEndDate;
    public String restTime;
    public Date createTime;

    //公告类型
    public String getNoticeType() {
        // Any code other than REST_NOT or DOC_NOT, including null, yields an empty string.
        String type = "";
        if ("REST_NOT".equals(noticeType))
            type = "停诊公告";
        if ("DOC_NOT".equals(noticeType))
            type = "普通公告";

        return type;
    }

    /**
     * DOC_NOT notices show their creation time; others show the start and end dates joined by " ~
     * ", dropping a missing side and collapsing to one date when both format to the same text. For
     * example, a start date alone gives just that date, and a start and end that format alike give
     * the start alone.
     */
    public String getTimeValid() {
        if ("DOC_NOT".equals(noticeType))//普通公告没有有效期
            return DateFormatter.format(createTime, DateFormatter.DEFAULT_PATTERN);

        if (null == noticeEndDate && null == noticeStartDate)
            return "";
        String sTime = "";
        String eTime = "";
        if (null != noticeStartDate)
            sTime = DateFormatter.format(noticeStartDate, DateFormatter.DEFAULT_PATTERN);
        if (null != noticeEndDate)
            eTime = DateFormatter.format(noticeEndDate, DateFormatter.DEFAULT_PATTERN);
        if (sTime.equals(eTime))
            eTime = "";
        String template = "";
        if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(eTime))
            template = " ~ ";
        return sTime + template + eTime;
    }
}
