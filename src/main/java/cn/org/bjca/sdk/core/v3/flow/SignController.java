/*
 * Runs the signing flows. Each entry point records a mode (10 single, 11 list, 12 firm, 13 OAuth)
 * and its parameters, builds a fresh SignHandler, and passes that handler to
 * PinManager.authenticate. The PIN comes back as message 8101, and onPinScanned posts it,
 * encrypted, with the stored fields to the endpoint for the mode. The network callback sends 8205
 * or 8206 back to the same handler, which turns the response into JSON for the YWXListener.
 * Messages 8102 and 8103 report a cancel with status 3000. Starting a new flow detaches the
 * previous handler, so that flow's late replies are dropped.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiEndpoints;
import cn.org.bjca.sdk.core.inner.model.UserSession;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.LogUpload;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 印章签名总控制流程
 */
public final class SignController {

    private Context context;
    private YWXListener listener;

    /**
     * Replaced on every start. Request callbacks keep the handler that was current when they were
     * posted.
     */
    private SignHandler handler;
    // 当前签名方式入口
    private int mode;

    private String firmId;
    private String sysTag;
    private String clientId;

    // OAuth
    private String uuid;

    // 待签名数据的Id列表
    private List<String> signDataIds;

    void startFirmSign(Context context, String clientId, String firmId, String sysTag, YWXListener listener) {
        // Mode 12 dispatches to postFirmSign once the PIN arrives.
        mode = 12;
        this.sysTag = sysTag;
        this.firmId = firmId;
        start(context, clientId, listener);
    }

    void startSignList(Context context, String clientId, List<String> signDataIds, YWXListener listener) {
        // Mode 11 dispatches to postSignListPin.
        mode = 11;
        this.signDataIds = signDataIds;
        start(context, clientId, listener);
    }

    private void start(Context context, String clientId, YWXListener listener) {
        init(context, clientId, listener);
        // handleMessage treats 8101 on this handler as the PIN, and 8102 or 8103 as a user cancel.
        PinManager.authenticate(this.context, handler);
    }

    private void init(Context context, String clientId, YWXListener listener) {
        this.context = context;
        this.listener = listener;
        this.clientId = clientId;
        this.clientId = clientId;
        // Detaching nulls the old handler's owner, so a reply still queued for an earlier flow is
        // ignored and never reaches this flow's listener.
        if (handler != null) {
            handler.detach();
        }
        // Handler's no-argument constructor binds to the calling thread's Looper, so the flows
        // must be started on a Looper thread such as the main thread.
        handler = new SignHandler(this, this.listener);
    }

    /**
     * 单签流程入口
     *
     * @param context  Context
     * @param clientId clientId
     * @param firmId   FirmId，可以为空字符串
     * @param dataId   签名数据Id列表
     * @param listener Listener
     */
    public void startSignData(Context context, String clientId, String firmId, List<String> dataId, YWXListener listener) {
        this.firmId = firmId;
        this.signDataIds = dataId;
        // Mode 10 dispatches to postSignByPin.
        mode = 10;
        start(context, clientId, listener);
    }

    public void startPinInit(Context context, String clientId, String uuid, YWXListener listener) {
        LogUpload.uploadForJXET("扫描二维码::pin类初始化：" + clientId);
        // Mode 13 is OAuth: the request carries only clientId, uuid and the PIN.
        mode = 13;
        this.uuid = uuid;
        start(context, clientId, listener);
    }

    /**
     * 处理返回的pin
     */
    private void onPinScanned(String pin) {
        Log.e("TAG", "backPin");
        // The loading dialog is shown unless GlobalValue.hideSignLoading is set. handleMessage
        // closes it on every message.
        if (!GlobalValue.hideSignLoading) {
            DialogUtils.showLoading(context);
        }
        LogUpload.uploadForJXET("扫描二维码::backPin");
        switch (mode) {
            case 10:
                // 一般签名
                postSignByPin(pin);
                break;
            case 11:
                // 列表签名
                postSignListPin(pin);
                break;
            case 12:
                // 企业签名
                postFirmSign(pin);
                break;
            case 13:
                // OAuth签名
                postOAuthSign(pin);
                break;
            // For an unrecognised mode no request is sent and the listener is not called.
            default:
                break;
        }
    }

    private void callbackResult(ResultBean data) {
        finishCallback(data.toJson());
    }

    private void callbackNet(NetBean data) {
        finishCallback(data.toJson());
    }

    /**
     * Ends the flow: the listener gets the JSON, queued messages are dropped, and the handler is
     * detached so later messages are ignored.
     */
    private void finishCallback(String data) {
        listener.callback(data);
        handler.removeCallbacksAndMessages(null);
        handler.detach();
    }

    /**
     * Static nested class that reaches the controller only through owner, which detach clears. The
     * listener argument is not stored.
     */
    static class SignHandler extends Handler {

        private SignController owner;

        SignHandler(SignController owner, YWXListener listener) {
            this.owner = owner;
        }

        public void detach() {
            this.owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i("TAG", "SignMessage = msg =" + msg.what);
            LogUpload.uploadForJXET("扫描二维码::SignMessage = msg =" + msg.what);
            // The loading dialog is closed before the owner check, so even a detached handler's
            // message dismisses it.
            DialogUtils.closeLoading();
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case 8101:
                    // 收到pin
                    if (msg.obj != null) {
                        // A null obj is skipped, so the flow then gets no callback.
                        String pin = String.valueOf(msg.obj);
                        owner.onPinScanned(pin);
                    }
                    break;
                case 8102:
                case 8103:
                    ResultBean tmpResult = new ResultBean("3000", "用户取消操作");
                    owner.callbackResult(tmpResult);
                    break;
                case 8109:
                    // 回调服务器返回来的信息
                    owner.callbackNet((NetBean) msg.obj);
                    break;
                case 8205:
                    // 请求签名接口结束，将签名结果映射到结果类上
                    owner.deliverResult((NetBean) msg.obj);
                    break;
                case 8206:
                    // 请求签名接口结束，将签名结果映射到JSON信息上
                    owner.deliverRawResult((NetBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void deliverResult(NetBean data) {
        ResultBean tmpResult = new ResultBean(data.getStatus(), data.getMessage());
        // On success the status becomes "0" with the SUCCESS message, the stored stamp picture and
        // the signed IDs. On failure the server status and message pass through unchanged. The
        // handler is not detached here, unlike finishCallback.
        if (data.check()) {
            tmpResult.setStatus("0");
            tmpResult.setMessage(ErrorHint.SUCCESS);
            tmpResult.setStampPic(StampStore.getInstance().getStampPic());
            tmpResult.setUniqueIds(signDataIds);
        }
        listener.callback(tmpResult.toJson());
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 单签请求
     */
    private void postSignByPin(String pin) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        // TextUtils.isEmpty treats null as empty, so a null or "" firmId is left out of the
        // request.
        if (!TextUtils.isEmpty(firmId)) {
            map.put("orderFirmId", firmId);
        }
        map.put("signDataIdList", signDataIds);
        map.put("userId", UserSession.getUserId());
        // The PIN goes into the request only after PinManager.encryptPin has processed it.
        map.put("pin", PinManager.encryptPin(pin));
        // Captured so the reply goes to the handler of the flow that sent the request. If a newer
        // flow has detached it, the reply is dropped.
        final SignHandler runHandler = handler;
        NetManage.post(ApiEndpoints.getInstance().signByPinUrl(), map, new INet() {
            @Override
            public void callback(NetBean obj) {
                DialogUtils.closeLoading();
                if (obj.check()) {
                    DataBean data = new DataBean();
                    data.setStampPic(StampStore.getInstance().getStampPic());
                    data.setUniqueIds(signDataIds);
                    obj.setData(data);
                }
                Message msg = runHandler.obtainMessage();
                msg.what = 8205;
                msg.obj = obj;
                runHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 列表签名
     *
     * @param pin pin
     */
    private void postSignListPin(String pin) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        if (!TextUtils.isEmpty(firmId)) {
            map.put("orderFirmId", firmId);
        }
        map.put("signDataIdList", signDataIds);
        map.put("userId", UserSession.getUserId());
        map.put("pin", PinManager.encryptPin(pin));
        final SignHandler runHandler = handler;
        NetManage.post(ApiEndpoints.getInstance().signListUrl(), map, new INet() {
            @Override
            public void callback(NetBean obj) {
                Message msg = runHandler.obtainMessage();
                // List and firm signing share code 8205 with single signing, so deliverResult
                // builds all three results.
                msg.what = 8205;
                msg.obj = obj;
                runHandler.sendMessage(msg);
            }
        });
    }

    private void postOAuthSign(String pin) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("uuid", uuid);
        map.put("pin", PinManager.encryptPin(pin));
        LogUpload.uploadForJXET("扫描二维码::SignForOAuth：开始请求接口");
        final SignHandler runHandler = handler;
        NetManage.post(ApiEndpoints.getInstance().oauthSignUrl(), map, new INet() {
            @Override
            public void callback(NetBean obj) {
                LogUpload.uploadForJXET("扫描二维码::SignForOAuth：请求接口完成");
                Message msg = runHandler.obtainMessage();
                // Code 8206 sends the OAuth reply through deliverRawResult, which passes the
                // server JSON through.
                msg.what = 8206;
                msg.obj = obj;
                runHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 企业签名请求
     */
    private void postFirmSign(String pin) {
        Map<String, Object> map = new HashMap<>();
        // Firm signing sends no clientId or userId, only sysTag, an optional firmId and the PIN.
        map.put("sysTag", sysTag);
        if (!TextUtils.isEmpty(firmId)) {
            map.put("firmId", firmId);
        }
        map.put("pin", PinManager.encryptPin(pin));
        final SignHandler runHandler = handler;
        NetManage.post(ApiEndpoints.getInstance().firmSignUrl(), map, new INet() {
            @Override
            public void callback(NetBean obj) {
                Message msg = runHandler.obtainMessage();
                msg.what = 8205;
                msg.obj = obj;
                runHandler.sendMessage(msg);
            }
        });
    }

    private void deliverRawResult(NetBean data) {
        // On failure the data payload is removed, so the listener gets only status and message.
        // The handler stays attached.
        if (!data.check()) {
            data.setData(null);
        }
        listener.callback(data.toJson());
    }
}
