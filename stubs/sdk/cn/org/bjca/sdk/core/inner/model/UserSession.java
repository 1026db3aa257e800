// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.model.UserSession.
package cn.org.bjca.sdk.core.inner.model;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.v3.flow.SecureStorage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 本机证书的用户：证书下载时保存在 SecureStorage 的 "cert"
 */
public final class UserSession {

    public static final String KEY_CERT = "cert";

    private static String field(String name) {
        String cert = SecureStorage.getString(KEY_CERT);
        if (TextUtils.isEmpty(cert)) {
            return null;
        }
        JsonObject json = JsonParser.parseString(cert).getAsJsonObject();
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    public static String getUserId() {
        return field("userId");
    }

    public static String getPhone() {
        return field("phone");
    }
}
