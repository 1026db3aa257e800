// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.bean.DataBean.
package cn.org.bjca.sdk.core.inner.bean;

import java.util.List;

/**
 * 应答和结果里的数据部分
 */
public class DataBean {
    private String pin;
    private String pinForNet;
    private String stampPic;
    private List<String> uniqueIds;
    private String userId;
    /**
     * 协议列表
     */
    private List<DataListBean> list;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPinForNet(String pinForNet) {
        this.pinForNet = pinForNet;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

    public String getUserId() {
        return userId;
    }

    public List<DataListBean> getList() {
        return list;
    }

    /**
     * 一份服务协议：名称和地址
     */
    public static class DataListBean {
        private String agreementName;
        private String agreementUrl;

        public String getAgreementName() {
            return agreementName;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}
