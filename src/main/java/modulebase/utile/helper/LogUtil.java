package modulebase.utile.helper;

import android.util.Log;

/** App log: lines go to the log only while debug is on. */
public class LogUtil {
    public static boolean debug = true;

    public static void log(String msg) {
        log("LogUtil", msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
