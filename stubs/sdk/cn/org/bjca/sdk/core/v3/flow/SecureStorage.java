// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.flow.SecureStorage.
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.sdk.core.inner.values.GlobalValue;

/**
 * 证书等数据的本地存储。The stand-in keeps them in the app's private preferences, unencrypted.
 */
public final class SecureStorage {

    private static SharedPreferences preferences() {
        return GlobalValue.getInstance().getContext().getSharedPreferences("ywx_secure", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).commit();
    }
}
