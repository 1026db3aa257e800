// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.activity.certdown.CertRequests.
package cn.org.bjca.sdk.core.v3.activity.certdown;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiEndpoints;
import cn.org.bjca.sdk.core.inner.model.UserSession;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.PinManager;
import cn.org.bjca.sdk.core.v3.flow.SecureStorage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书下载页的请求：验证码（what 1000）、下载证书（1001）、服务协议（1002），以及保存下载的证书
 */
public final class CertRequests {

    /**
     * 两次输入的 PIN 须是相同的 6 位数字
     */
    public static boolean isPinInvalid(String pin, String pinAgain) {
        return pin == null || !pin.matches("\\d{6}") || !pin.equals(pinAgain);
    }

    public static void requestVerifyCode(String phone, Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        post(ApiEndpoints.getInstance().verifyCodeUrl(), params, handler, 1000);
    }

    public static void requestCertDown(String pin, String code, String userId, String firmId, Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("pin", PinManager.encryptPin(pin));
        params.put("code", code);
        params.put("userId", userId);
        if (!TextUtils.isEmpty(firmId)) {
            params.put("firmId", firmId);
        }
        post(ApiEndpoints.getInstance().certDownUrl(), params, handler, 1001);
    }

    public static void getAgreements(String clientId, Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", clientId);
        post(ApiEndpoints.getInstance().agreementsUrl(), params, handler, 1002);
    }

    /**
     * Keeps the downloaded certificate (the answer's data) with its clientId and userId.
     */
    public static void saveCertInfo(String clientId, String userId, NetBean netBean) {
        Gson gson = new Gson();
        JsonObject cert = netBean.getData() == null ? new JsonObject()
                : gson.toJsonTree(netBean.getData()).getAsJsonObject();
        cert.addProperty("clientId", clientId);
        cert.addProperty("userId", userId);
        SecureStorage.put(UserSession.KEY_CERT, cert.toString());
    }

    private static void post(String url, Map<String, String> params, final Handler handler, final int what) {
        NetManage.post(url, params, new INet() {
            @Override
            public void callback(NetBean netBean) {
                Message msg = handler.obtainMessage(what, netBean);
                handler.sendMessage(msg);
            }
        });
    }
}
