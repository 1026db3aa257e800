// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.values.GlobalValue.
package cn.org.bjca.sdk.core.inner.values;

import android.content.Context;

import cn.org.bjca.sdk.core.bean.ActionbarBean;

/**
 * SDK 全局设置：标题栏样式、当前输入的 PIN、应用 Context
 */
public final class GlobalValue {
    /**
     * 签名请求时不显示加载框
     */
    public static boolean hideSignLoading = false;

    private static final GlobalValue instance = new GlobalValue();

    private ActionbarBean actionBarBean;
    private String userPin;
    private Context context;

    public static GlobalValue getInstance() {
        return instance;
    }

    public ActionbarBean getActionBarBean() {
        return actionBarBean;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }

    /**
     * The application context, set by every BJCASDK call; the SDK's stores read it.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
