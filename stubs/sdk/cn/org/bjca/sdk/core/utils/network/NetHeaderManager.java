// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.network.NetHeaderManager.
package cn.org.bjca.sdk.core.utils.network;

/**
 * 每个请求都带上的应用 clientId 和证书用户 userId
 */
public final class NetHeaderManager {

    private static final NetHeaderManager instance = new NetHeaderManager();

    private String clientId;
    private String userId;

    public static NetHeaderManager getStance() {
        return instance;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
