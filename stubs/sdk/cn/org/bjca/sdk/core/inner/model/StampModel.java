// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.model.StampModel.
package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.StampStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 手写签章：上传到签名服务，成功后保存在本机（签名结果带上它）
 */
public final class StampModel {

    private static final StampModel instance = new StampModel();

    /**
     * Counts uploads; cancel() moves it on, so the answer of an upload left behind is dropped.
     */
    private int upload;

    public static StampModel getInstance() {
        return instance;
    }

    public void uploadStamp(String img, String firmId, String userId, INet inet) {
        Map<String, String> params = new HashMap<>();
        params.put("stampPic", img);
        params.put("firmId", firmId);
        params.put("userId", userId);
        post(params, inet);
    }

    /**
     * 网页签章板的保存
     */
    public void save(String img, String clientId, String userId, INet inet) {
        Map<String, String> params = new HashMap<>();
        params.put("stampPic", img);
        params.put("clientId", clientId);
        params.put("userId", userId);
        post(params, inet);
    }

    public void cancel() {
        upload++;
    }

    private void post(final Map<String, String> params, final INet inet) {
        final int current = ++upload;
        NetManage.post(ApiEndpoints.getInstance().stampUrl(), params, new INet() {
            @Override
            public void callback(NetBean netBean) {
                if (current != upload) {
                    return;
                }
                if (netBean.check()) {
                    StampStore.getInstance().saveStampPicCurrent(params.get("stampPic"));
                }
                inet.callback(netBean);
            }
        });
    }
}
