// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.flow.PinStorage.
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.sdk.core.inner.values.GlobalValue;

/**
 * 本地保存的免输 PIN、指纹 PIN 及其过期时间
 */
public final class PinStorage {

    private static SharedPreferences preferences() {
        return GlobalValue.getInstance().getContext().getSharedPreferences("ywx_pin", Context.MODE_PRIVATE);
    }

    /**
     * Keeps a String or a Long.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    /**
     * 0 when absent.
     */
    public static long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).commit();
    }
}
