// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.kit.BJCASDK.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiEndpoints;
import cn.org.bjca.sdk.core.inner.model.UserSession;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.utils.network.NetHeaderManager;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;
import cn.org.bjca.sdk.core.v3.flow.PinManager;
import cn.org.bjca.sdk.core.v3.flow.PinStorage;
import cn.org.bjca.sdk.core.v3.flow.ResultReporter;
import cn.org.bjca.sdk.core.v3.flow.SecureStorage;
import cn.org.bjca.sdk.core.v3.flow.SignController;
import cn.org.bjca.sdk.core.v3.flow.StampStore;
import cn.org.bjca.sdk.core.values.EnvType;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名 SDK 入口：证书状态、证书下载与删除、用户信息、签名
 */
public final class BJCASDK {

    private static final BJCASDK instance = new BJCASDK();

    public static BJCASDK getInstance() {
        return instance;
    }

    public String getVersion() {
        return "3.0.0";
    }

    /**
     * PUBLIC, the only environment, is the app's own server, whose address ApiEndpoints reads from
     * the app's base URL setting; there is nothing to switch.
     */
    public void setServerUrl(EnvType envType) {
    }

    /**
     * Every entry point gives the SDK the app context, its clientId and the certificate's user.
     */
    private void init(Context context, String clientId) {
        GlobalValue.getInstance().setContext(context);
        StampStore.getInstance().init(context);
        NetHeaderManager header = NetHeaderManager.getStance();
        if (clientId != null) {
            header.setClientId(clientId);
        }
        header.setUserId(UserSession.getUserId());
    }

    public boolean existsCert(Context context) {
        init(context, null);
        return !TextUtils.isEmpty(SecureStorage.getString(UserSession.KEY_CERT));
    }

    /**
     * 删除本机证书和它的免输 PIN、指纹 PIN
     */
    public void clearCert(Context context) {
        init(context, null);
        SecureStorage.remove(UserSession.KEY_CERT);
        PinManager.clearKeepPin(context);
        PinStorage.remove("pinForFingerprint");
        NetHeaderManager.getStance().setUserId(null);
    }

    public void certDown(Activity activity, String clientId, String phone, YWXListener listener) {
        init(activity, clientId);
        ResultReporter.setListener(listener);
        Intent intent = new Intent(activity, CertDownActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("clientId", clientId);
        intent.putExtra("certDownType", 10);
        activity.startActivity(intent);
    }

    /**
     * Answers the server's user data with status and message beside it (read as UserBean).
     */
    public void getUserInfo(Activity activity, String clientId, final YWXListener listener) {
        init(activity, clientId);
        Map<String, String> params = new HashMap<>();
        NetManage.post(ApiEndpoints.getInstance().userInfoUrl(), params, new INet() {
            @Override
            public void callback(NetBean netBean) {
                JsonObject user = netBean.getData() == null ? new JsonObject()
                        : new Gson().toJsonTree(netBean.getData()).getAsJsonObject();
                user.addProperty("status", netBean.getStatus());
                user.addProperty("message", netBean.getMessage());
                listener.callback(user.toString());
            }
        });
    }

    /**
     * 用 PIN 对这些待签数据签名
     */
    public void sign(Activity activity, String clientId, List<String> ids, YWXListener listener) {
        init(activity, clientId);
        new SignController().startSignData(activity, clientId, null, ids, listener);
    }
}
