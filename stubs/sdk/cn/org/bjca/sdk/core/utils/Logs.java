// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.Logs.
package cn.org.bjca.sdk.core.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public final class Logs {
    public static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
