// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.bean.UserBean.
package cn.org.bjca.sdk.core.bean;

/**
 * 证书用户信息，由 getUserInfo 的 JSON 解析而来
 */
public class UserBean {
    private String status;
    private String message;
    private String openId;
    /**
     * 距证书到期需提示更新的天数，小于 0 表示已过期
     */
    private int certUpdateTipDay;

    public boolean success() {
        return "0".equals(status);
    }

    public String getOpenId() {
        return openId;
    }

    public int getCertUpdateTipDay() {
        return certUpdateTipDay;
    }
}
