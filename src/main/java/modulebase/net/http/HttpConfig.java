package modulebase.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.library.net.config.ServerConfig;

import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PrefUtil;

public class HttpConfig extends ServerConfig {

    private static int serverEnv;
    private static String token;

    /**
     * Persisted as well, so getToken can recover it after the static field is lost.
     */
    public static void setToken(String mtoken) {
        token = mtoken;
        PrefUtil.put(PrefUtil.TOKEN, (Object) token);
    }

    public static String getDoctorCardUrl() {
        return getHost() + "#/consult/doctor-card/";
    }

    public static String getArticleUrl(){
        return getHost() + "#/consult/article/";
    }

    public static String getKnowledgeUrl() {
        return getHost() + "#/knowledge-details/";
    }

    /**
     * Falls back to the stored preference when unset. The literal "null" and "" both normalize to
     * null.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PrefUtil.getString(PrefUtil.TOKEN);
        }
        if ("null".equals(token)) {
            token = null;
        }
        if ("".equals(token)) {
            token = null;
        }
        return token;
    }

    /**
     * Any environment other than 0 or 1 yields "", so the page URLs become relative fragments.
     */
    private static String getHost() {
        String host = "";
        switch (serverEnv) {
            // 服务器环境
            case 0:
                host = "https://wechat.example/";
                break;
            case 1:
                host = "http://wechat2.example/";
                break;
        }
        return host;
    }

    @Override
    public String getBaseUrl() {
        switch (serverEnv) {
            // 服务器环境
            case 0:
                return "https://api.example/app/";
            case 1:
                return "http://api2.example/app/";
        }
        // Unknown environments have no base URL.
        return null;
    }

    @Override
    public Context getContext() {
        return BaseApplication.appContext;
    }

    @Override
    public String getCertName() {
        return "djy_djbx.com.cer";
    }

    @Override
    public boolean isCertEnabled() {
        // The certificate is checked only for environment 0, the https one.
        return serverEnv == 0;
    }
}
