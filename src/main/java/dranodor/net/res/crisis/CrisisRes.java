/*
 * Wraps a result whose content field carries a CrisisBean encoded as a JSON string, and parses
 * that string on demand. Besides content it holds identifiers, a read flag and a push time, all
 * filled by Jackson through the setters.
 */
package dranodor.net.res.crisis;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrisisRes extends MBaseResult {
    private String content;
    public CrisisBean crisisBean;
    private String criticalNo;
    private String docId;
    private String id;
    private boolean isRead;
    private Date pushTime;
    /**
     * One ObjectMapper per instance, used only by getCrisisBeans.
     */
    private ObjectMapper mapper = new ObjectMapper();

    public String getContent() {
        return content;
    }

    /**
     * Parses content again on every call and stores the result in crisisBean; when content is null
     * or empty, or parsing throws, it returns whatever crisisBean already held, which may be null.
     */
    public CrisisBean getCrisisBeans() {
        if (TextUtils.isEmpty(content)) {
            return crisisBean;
        }
        content.substring(1, content.length() - 1);
        try {
            crisisBean = mapper.readValue(content, CrisisBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return crisisBean;
    }

    public String getCriticalNo() {
        return criticalNo;
    }

    public String getDocId() {
        return docId;
    }

    public String getId() {
        return id;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public boolean isIsRead() {
        return isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCriticalNo(String criticalNo) {
        this.criticalNo = criticalNo;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }
}
