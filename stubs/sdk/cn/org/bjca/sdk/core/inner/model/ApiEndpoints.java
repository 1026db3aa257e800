// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.model.ApiEndpoints.
package cn.org.bjca.sdk.core.inner.model;

/**
 * 签名服务的接口地址。签名服务是应用的服务端（地址取自应用的服务地址设置）：
 * 每个接口是服务地址后加上服务名（如 bjca.sign），NetManage 把服务名放进请求的 service 字段。
 */
public final class ApiEndpoints {

    private static final ApiEndpoints instance = new ApiEndpoints();

    public static ApiEndpoints getInstance() {
        return instance;
    }

    /**
     * The app's base URL setting (HttpConfig.API_URL), read here rather than through HttpConfig so
     * that the SDK does not hang on the app's classes.
     */
    private String url(String service) {
        String base = System.getProperty("app.api.url", "http://127.0.0.1:18080/app/");
        return (base.endsWith("/") ? base : base + "/") + service;
    }

    public String getAuthSignUrl() {
        return url("bjca.authSign");
    }

    public String getPinUrl() {
        return url("bjca.pin");
    }

    public String signByPinUrl() {
        return url("bjca.sign");
    }

    public String signListUrl() {
        return url("bjca.signList");
    }

    public String oauthSignUrl() {
        return url("bjca.oauthSign");
    }

    public String firmSignUrl() {
        return url("bjca.firmSign");
    }

    public String userInfoUrl() {
        return url("bjca.userInfo");
    }

    public String verifyCodeUrl() {
        return url("bjca.verifyCode");
    }

    public String certDownUrl() {
        return url("bjca.certDown");
    }

    public String agreementsUrl() {
        return url("bjca.agreements");
    }

    public String stampUrl() {
        return url("bjca.stamp");
    }
}
