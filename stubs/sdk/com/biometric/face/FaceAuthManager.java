// Stand-in for the face authentication library class com.biometric.face.FaceAuthManager (used by
// the BJCA signing SDK).
package com.biometric.face;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;

/**
 * 人脸识别（接口同系统指纹）。The stand-in device has no face sensor: none is detected and every
 * authentication ends with ERROR_HW_NOT_PRESENT.
 */
public class FaceAuthManager {

    public static final int ERROR_HW_NOT_PRESENT = 12;

    public static FaceAuthManager from(Context context) {
        return new FaceAuthManager();
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public void authenticate(Object crypto, CancellationSignal cancel, int flags, AuthCallback callback, Handler handler) {
        callback.onAuthenticationError(ERROR_HW_NOT_PRESENT, "no face sensor");
    }

    public abstract static class AuthCallback {
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationFailed() {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthResult result) {
        }
    }

    public static class AuthResult {
    }
}
