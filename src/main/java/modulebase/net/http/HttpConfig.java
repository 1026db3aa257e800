/*
 * Server settings for the Retrofit factory, namely base URL, context and certificate, plus static
 * helpers for H5 page URLs and the login token. The token is cached in a static field and
 * persisted through PrefUtil.
 */
package modulebase.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.library.net.config.ServerConfig;

import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PrefUtil;

public class HttpConfig extends ServerConfig {

    /** System properties naming the API and H5 base URLs; unset, they point at the stand-in on 127.0.0.1. */
    public static final String API_URL = "app.api.url";
    public static final String H5_URL = "app.h5.url";

    /**
     * Static, so it starts at 0. Values 0 and 1 read the same properties and defaults; any other
     * value leaves getHost empty and getBaseUrl null.
     */
    private static int serverEnv;
    private static String token;

    public static void setToken(String mtoken) {
        token = mtoken;
        PrefUtil.put(PrefUtil.TOKEN, token);
    }

    public static String getDoctorCardUrl() {
        // Appends a hash route to the H5 host, so a host ending in h5/ gives
        // h5/#/consult/doctor-card/; with an empty host only the route remains.
        return getHost() + "#/consult/doctor-card/";
    }

    public static String getArticleUrl(){
        return getHost() + "#/consult/article/";
    }

    public static String getKnowledgeUrl() {
        return getHost() + "#/knowledge-details/";
    }

    public static String getToken() {
        // The cached value is reloaded from preferences whenever it is empty, and both an empty
        // string and the text "null" are normalized to null, so callers see either a real token or
        // null.
        if (TextUtils.isEmpty(token)) {
            token = PrefUtil.get(PrefUtil.TOKEN);
        }
        if ("null".equals(token)) {
            token = null;
        }
        if ("".equals(token)) {
            token = null;
        }
        return token;
    }

    private static String getHost() {
        String host = "";
        switch (serverEnv) {
            // 服务器环境
            case 0:
                host = System.getProperty(H5_URL, "http://127.0.0.1:18080/h5/");
                break;
            case 1:
                host = System.getProperty(H5_URL, "http://127.0.0.1:18080/h5/");
                break;
        }
        return host;
    }

    @Override
    public String getBaseUrl() {
        switch (serverEnv) {
            // 服务器环境
            case 0:
                return System.getProperty(API_URL, "http://127.0.0.1:18080/app/");
            case 1:
                return System.getProperty(API_URL, "http://127.0.0.1:18080/app/");
        }
        return null;
    }

    @Override
    public Context getContext() {
        // Reads the application's static context, so it depends on BaseApplication having set it
        // first.
        return BaseApplication.appContext;
    }

    @Override
    public String getCertName() {
        return "djy_djbx.com.cer";
    }

    @Override
    public boolean isCertEnabled() {
        // The certificate is checked only for environment 0, and only on an https URL.
        return serverEnv == 0;
    }
}
