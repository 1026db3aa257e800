package modulebase.net.req;

/**
 * Common body of every request: the login token, a random code and the app version, stamped by
 * ApiRequest before each send. Each request names its operation in its service field (most
 * requests declare their own, with the service name as its value).
 */
public class MBaseReq {
    public String service;
    private String token;
    public String random;
    public String version;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
