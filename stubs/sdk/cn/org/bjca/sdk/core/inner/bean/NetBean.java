// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.bean.NetBean.
package cn.org.bjca.sdk.core.inner.bean;

import com.google.gson.Gson;

/**
 * 签名服务的一次应答：status（"0" 成功）、message 和 data
 */
public class NetBean {
    private String status;
    private String message;
    /**
     * A DataBean set by the SDK, or the server's JSON object as Gson read it.
     */
    private Object data;

    public NetBean() {
    }

    public NetBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean check() {
        return "0".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The data as a DataBean; an empty one when there is none.
     */
    public DataBean getDataBean() {
        if (data instanceof DataBean) {
            return (DataBean) data;
        }
        Gson gson = new Gson();
        DataBean bean = data == null ? null : gson.fromJson(gson.toJsonTree(data), DataBean.class);
        return bean == null ? new DataBean() : bean;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
