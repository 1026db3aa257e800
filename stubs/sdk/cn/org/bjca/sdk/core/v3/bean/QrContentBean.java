// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.bean.QrContentBean.
package cn.org.bjca.sdk.core.v3.bean;

/**
 * 二维码内容
 */
public class QrContentBean {
    private String scene;
    private String userId;
    private String clientId;
    private String sysTag;
    private String uniqueId;
    private String timestamp;
    private String signProcessId;
    private String requestId;

    public String getScene() {
        return scene;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSysTag() {
        return sysTag;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignProcessId() {
        return signProcessId;
    }

    public String getRequestId() {
        return requestId;
    }
}
