// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.LogUpload.
package cn.org.bjca.sdk.core.utils;

import android.util.Log;

/**
 * 签名流程的跟踪日志。The stand-in writes it to the device log instead of uploading it.
 */
public final class LogUpload {
    public static void uploadForJXET(String text) {
        Log.d("YWX", text);
    }
}
