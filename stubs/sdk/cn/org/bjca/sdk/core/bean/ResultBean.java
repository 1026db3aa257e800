// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.bean.ResultBean.
package cn.org.bjca.sdk.core.bean;

import cn.org.bjca.sdk.core.inner.bean.DataBean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 交给调用方的结果：status "0" 为成功，其他为错误码
 */
public class ResultBean {
    private String status;
    private String message;
    private String stampPic;
    private List<String> uniqueIds;
    private DataBean data;

    public ResultBean() {
    }

    public ResultBean(String status, String message) {
        this.status = status;
        this.message = message;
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

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
