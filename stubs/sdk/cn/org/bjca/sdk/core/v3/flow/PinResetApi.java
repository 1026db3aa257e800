// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.flow.PinResetApi.
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.model.UserSession;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;

import java.util.List;

/**
 * 扫码后的签名入口（自助签、确认签、OAuth）和忘记 PIN 的重置
 */
public final class PinResetApi {

    public static void confirmSign(Context context, String appId, String clientId, List<String> ids, YWXListener listener) {
        new SignController().startSignList(context, clientId, ids, listener);
    }

    public static void selfSign(Activity context, String appId, String clientId, String sysTag, YWXListener listener) {
        new SignController().startFirmSign(context, clientId, null, sysTag, listener);
    }

    public static void authorize(Activity context, String appId, String signProcessId, String requestId, YWXListener listener) {
        new SignController().startPinInit(context, appId, requestId, listener);
    }

    /**
     * PIN 重置要向证书的手机号发验证码，所以只在本机有证书时可用
     */
    public static boolean isPinResetEnabled(Context context) {
        return !TextUtils.isEmpty(UserSession.getPhone());
    }

    /**
     * Opens the certificate page in PIN-reset mode (type 11); its result goes to the listener.
     */
    public static void resetPin(Context context, String clientId, String firmId, YWXListener listener) {
        ResultReporter.setListener(listener);
        Intent intent = new Intent(context, CertDownActivity.class);
        intent.putExtra("phone", UserSession.getPhone());
        intent.putExtra("clientId", clientId);
        intent.putExtra("firmId", firmId);
        intent.putExtra("certDownType", 11);
        context.startActivity(intent);
    }
}
