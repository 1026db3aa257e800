/*
 * Sends an auth-sign request for a scanned unique id and, once the server accepts it, moves on to
 * sign confirmation for that same id. requestAndProceed is the entry point and uses
 * postAuthRequest for the network call; results of either step reach the caller only through the
 * YWXListener.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiEndpoints;
import cn.org.bjca.sdk.core.inner.model.UserSession;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AuthRequester {

    static void requestAndProceed(final Context context, final String appId, final String clientId, final String uniqueId, String timestamp, final YWXListener ywxListener) {
        postAuthRequest(uniqueId, timestamp, new INet() {
            @Override
            public void callback(NetBean netBean) {
                // A passing check sends the single uniqueId on to PinResetApi.confirmSign; any
                // other response goes back unchanged as JSON and the flow stops.
                if (netBean.check()) {
                    List<String> ids = new ArrayList<>();
                    ids.add(uniqueId);
                    PinResetApi.confirmSign(context, appId, clientId, ids, ywxListener);
                } else {
                    ywxListener.callback(netBean.toJson());
                }
            }
        });
    }

    static void postAuthRequest(String uniqueId, String timestamp, INet inet) {
        String url = ApiEndpoints.getInstance().getAuthSignUrl();
        Map<String, String> params = new HashMap<>();
        params.put("uniqueId", uniqueId);
        params.put("timestamp", timestamp);
        // The user id comes from the current session, not from the QR content.
        params.put("userId", UserSession.getUserId());
        NetManage.post(url, params, inet);
    }
}
