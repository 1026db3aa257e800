// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.util.FaceAuthHelper.
package cn.org.bjca.sdk.core.v3.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.sdk.core.utils.face.IFace;
import cn.org.bjca.sdk.core.v3.views.FaceAuthPopup;

import com.biometric.face.FaceAuthManager;

/**
 * 人脸校验：是否可用、弹出校验框并把结果（8111 成功、8112 取消、8113 改用 PIN）交给 IFace
 */
public final class FaceAuthHelper {

    private static FaceAuthManager faceAuthManager;
    private static FaceAuthPopup popup;

    public static boolean isEnabled(Context context) {
        return FaceAuthManager.from(context).isHardwareDetected();
    }

    public static void verify(Context context, final IFace face) {
        faceAuthManager = FaceAuthManager.from(context);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 8111:
                        popup = null;
                        face.success();
                        break;
                    case 8112:
                        release();
                        face.cancel();
                        break;
                    case 8113:
                        // PinManager.startPinView releases the popup.
                        face.usePin();
                        break;
                    default:
                        break;
                }
            }
        };
        popup = new FaceAuthPopup(context, handler);
        popup.show();
    }

    /**
     * Closes the popup without a further report.
     */
    public static void release() {
        if (popup != null) {
            popup.release();
            popup.dismiss();
            popup = null;
        }
        faceAuthManager = null;
    }

    public static FaceAuthManager getFaceAuthManager() {
        return faceAuthManager;
    }
}
