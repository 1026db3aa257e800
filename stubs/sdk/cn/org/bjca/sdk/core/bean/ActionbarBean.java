// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.bean.ActionbarBean.
package cn.org.bjca.sdk.core.bean;

/**
 * SDK 页面标题栏的样式（颜色为 "#RRGGBB"）
 */
public class ActionbarBean {
    private String actionBarColor;
    private String title;
    private String titleColor;
    private String statusBarColor;
    private int backIcon;

    public String getActionBarColor() {
        return actionBarColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public int getBackIcon() {
        return backIcon;
    }
}
