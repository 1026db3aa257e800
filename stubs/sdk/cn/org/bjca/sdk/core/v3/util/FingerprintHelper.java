// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.util.FingerprintHelper.
package cn.org.bjca.sdk.core.v3.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import cn.org.bjca.sdk.core.inner.listener.IFingerprint;
import cn.org.bjca.sdk.core.v3.views.FingerprintDialog;

/**
 * 系统指纹：是否可用、弹出校验框
 */
public final class FingerprintHelper {

    /**
     * API 23+, a sensor and at least one enrolled finger.
     */
    public static boolean isSupported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static void authenticate(Context context, IFingerprint listener) {
        new FingerprintDialog(context, listener).show();
    }
}
