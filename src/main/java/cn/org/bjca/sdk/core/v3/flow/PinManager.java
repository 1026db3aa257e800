/*
 * Decides how a signing PIN is obtained and keeps the PINs that let the user skip typing it.
 * authenticate tries a stored keep-PIN first, then fingerprint, then face, and falls back to the
 * PinPopup; the routes answer the caller's Handler, where message 8101 carries the PIN and 8103 is
 * sent on cancel. toggleFingerSign and startPinKeep instead show the popup with a
 * PinCallbackHandler that uploads the entered PIN through postPin and saves it in PinStorage once
 * the server accepts it. postPin always replies to the static pinHandler, so that field must be
 * set before the popup delivers a PIN.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.IFingerprint;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiEndpoints;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.LogUpload;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.face.IFace;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.util.FaceAuthHelper;
import cn.org.bjca.sdk.core.v3.util.FingerprintHelper;
import cn.org.bjca.sdk.core.v3.views.PinPopup;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PinManager {

    /**
     * Drives the enable flows: an 8101 PIN is uploaded, the server reply returns as 8106, 8107 or
     * 8108, and the outcome is reported to the listener.
     */
    static class PinCallbackHandler extends Handler {
        WeakReference<YWXListener> listenerRef;
        YWXListener listener;

        private String pin;
        /**
         * Stays -1 with the one-argument constructor, which routes an accepted PIN to the
         * fingerprint store instead of the keep-PIN store.
         */
        private int days = -1;

        public PinCallbackHandler(YWXListener listener) {
            this.listenerRef = new WeakReference<>(listener);
            this.listener = listener;
        }

        public PinCallbackHandler(YWXListener listener, String pin, int day) {
            this.listenerRef = new WeakReference<>(listener);
            this.listener = listener;
            this.pin = pin;
            this.days = day;
        }

        void callbackNet(NetBean netBean) {
            // Data is dropped before the network result is returned, so only status and message
            // reach the listener.
            netBean.setData(null);
            listener.callback(netBean.toJson());
        }

        void callbackResult(String code, String msg) {
            // Unlike callbackNet, a null listener is ignored here.
            if (listener == null) {
                return;
            }
            ResultBean result = new ResultBean(code, msg);
            listener.callback(result.toJson());
        }

        @Override
        public void handleMessage(Message msg) {
            String code, msg4;
            switch (msg.what) {
                //PIN校验通过，上传至服务端
                case 8101: {
                    String pinCode = String.valueOf(msg.obj);
                    // With days 0 or -1 the accepted PIN is saved for fingerprint use (8106); with
                    // days 7 it is kept for seven days (8107).
                    int what = days <= 0 ? 8106 : 8107;
                    postPin(pin, pinCode, what);
                    return;
                }
                case 8102:
                    code = "";
                    msg4 = "";
                    break;
                //保存指纹对应的PIN
                case 8106:
                    // Saving happens only after postPin saw a passing server check.
                    savePinFingerprint(String.valueOf(msg.obj));
                    code = "";
                    msg4 = "";
                    break;
                //保存免输PIN
                case 8107:
                    savePinKeepDays(String.valueOf(msg.obj), days);
                    code = "";
                    msg4 = "";
                    break;
                //PIN上传失败
                case 8108: {
                    // A failed upload reports the server's own status and message and saves
                    // nothing.
                    NetBean netBean = (NetBean) msg.obj;
                    callbackResult(netBean.getStatus(), netBean.getMessage());
                    return;
                }
                case 8109:
                    callbackNet((NetBean) msg.obj);
                    return;
                default:
                    // Unknown codes end silently with no callback.
                    return;
            }
            // Reached only by 8102, 8106 and 8107.
            callbackResult(code, msg4);
        }
    }

    public static String encryptPin(String pin) {
        // Uses the shared RSA instance, so the result is null if encryption fails.
        return PinEncryptor.getInstance().encrypt(pin);
    }

    /**
     * Receives every postPin reply; replaced on each toggleFingerSign or startPinKeep call.
     */
    private static PinCallbackHandler pinHandler;
    /**
     * Set only on the fingerprint failure path that falls back to the PIN popup.
     */
    private static Context appContext;

    /**
     * 清除PIN免输
     *
     * @param context
     */
    public static void clearKeepPin(Context context) {
        // Both keys are removed together so no expiry time outlives its PIN.
        PinStorage.remove("pinForWithout");
        PinStorage.remove("pinForWithoutDays");
    }

    /**
     * 检查指纹是否开启
     *
     * @return true 表示指纹已开启
     */
    public static boolean isFingerprintEnabled() {
        // Fingerprint signing counts as on whenever a non-empty PIN is stored for it; device
        // support is not checked here.
        return !TextUtils.isEmpty(loadFingerprintPin());
    }

    /**
     * 预留处理(默认为原样返回)
     *
     * @param pin
     * @return
     */
    public static String passThrough(String pin) {
        return pin;
    }

    /**
     * 根据存储的状态校验Pin 跳转到不同页面
     *
     * @param context
     * @param handler 回调
     */
    static void authenticate(final Context context, final Handler handler) {
        // 优先使用PIN免输
        if (hasValidKeepPin()) {
            // An unexpired keep-PIN wins over every other method and is sent as 8101 without any
            // prompt.
            LogUpload.uploadForJXET("");
            String savedPin = loadKeepPin();
            sendPinObj(handler, savedPin);
            return;
        }
        // 指纹识别
        if (isFingerprintEnabled()) {
            //如果手机支持指纹验证
            if (FingerprintHelper.isSupported(context)) {

                // Reached only when a fingerprint PIN is stored and the device supports
                // fingerprint; the result arrives later through one of these callbacks.
                FingerprintHelper.authenticate(context, new IFingerprint() {
                    @Override
                    public void cancel() {
                        Log.w("finger", "cancel");
                        sendWhat(handler, 8103);
                    }

                    @Override
                    public void disable() {
                        Log.w("finger", "disable");
                        // When fingerprint use is disabled, the user types the PIN instead.
                        startPinView(context, handler);
                    }

                    @Override
                    public void failure(int tip, String reason) {
                        Log.w("finger", "failure errMsgId= " + tip + "\t reason = " + reason);
                        // Tips 10 and 5 are treated as cancel (8103), 11 switches to face, 90001
                        // sends nothing, and any other tip opens the PIN popup.
                        switch (tip) {
                            //取消
                            case 10:
                            case 5:
                                sendWhat(handler, 8103);
                                break;
                            case 90001:
                                break;
                            case 11:
                                //使用人脸识别
                                verifyFace(context, handler);
                                break;
                            default:
                                appContext = context;
                                startPinView(context, handler);
                                break;
                        }
                    }

                    @Override
                    public void success() {
                        String fingerprintPin = loadFingerprintPin();
                        // On success the stored fingerprint PIN is sent as if it had been typed.
                        sendPinObj(handler, fingerprintPin);
                    }
                });
                return;
            }
            //人脸识别
            if (FaceAuthHelper.isEnabled(context)) {
                // A fingerprint PIN is stored but the device lacks fingerprint support, so face is
                // tried when enabled; otherwise control falls through to the PIN popup.
                verifyFace(context, handler);
                return;
            }
        } else {
            LogUpload.uploadForJXET("");
        }

        //start pin
        startPinView(context, handler);
    }

    /**
     * 关闭或开启指纹签名
     *
     * @param context
     * @param state
     * @param yWXListener
     */
    static void toggleFingerSign(final Context context, final FingerSignState state, final YWXListener yWXListener) {
        // Comparing the stored state with the request lets a repeat request be answered with 1011
        // (already on) or 1012 (already off) without changing anything.
        FingerSignState fingerSignState = currentFingerState();
        //当前状态与需要控制的状态相同
        final ResultBean resultBean;
        if (fingerSignState == state) {
            String msg = state == FingerSignState.on ? "指纹签名已经开启，请勿重复操作" : "指纹签名已经关闭，请勿重复操作";
            resultBean = state == FingerSignState.on ? new ResultBean("1011", msg) : new ResultBean("1012", msg);
            yWXListener.callback(resultBean.toJson());
        }
        //开启或关闭
        else {
            //关闭指纹
            if (state == FingerSignState.off) {
                // Turning off only deletes the stored fingerprint PIN; no server call is made.
                PinStorage.remove("pinForFingerprint");
                resultBean = new ResultBean("0", ErrorHint.SUCCESS);
            }
            //开启指纹
            else {
                if (FingerprintHelper.isSupported(context)) {
                    // Built with days -1, so the PIN entered in the popup is uploaded and then
                    // stored for fingerprint use; the listener hears back from this handler, not
                    // from this method.
                    pinHandler = new PinCallbackHandler(yWXListener);
                    PinPopup pinPopup = new PinPopup(context, pinHandler);
                    pinPopup.show();
                    return;
                }
                // Code 1012 is also used when the device cannot do fingerprint.
                resultBean = new ResultBean("1012", "此设备不支持指纹");
            }
            yWXListener.callback(resultBean.toJson());
        }
    }

    /**
     * 开启PIN免输保护
     *
     * @param context
     * @param pin
     * @param liveDay
     * @param yWXListener
     */
    static void startPinKeep(final Context context, String pin, int liveDay, YWXListener yWXListener) {
        // pinHandler is set because postPin sends the server reply to it; the popup itself gets a
        // separate handler with the same pin and days.
        pinHandler = new PinCallbackHandler(yWXListener, pin, liveDay);
        PinCallbackHandler pinCallbackHandler = new PinCallbackHandler(yWXListener, pin, liveDay);
        PinPopup pinPopup = new PinPopup(context, pinCallbackHandler);
        pinPopup.show();
    }

    /**
     * 发送what 消息
     *
     * @param handler
     * @param what
     */
    private static void sendWhat(Handler handler, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        handler.sendMessage(message);
    }

    private static void sendPinObj(Handler handler, String pin) {
        Message message = handler.obtainMessage();
        // 8101 with the PIN in obj is the message every handler here reads as a supplied PIN.
        message.what = 8101;
        message.obj = pin;
        handler.sendMessage(message);
    }

    /**
     * 保存免输PIN及其过期时间
     *
     * @param pin
     * @param days
     */
    private static void savePinKeepDays(String pin, int days) {
        String localPin = passThrough(pin);
        long sysTime = new Date().getTime();
        // Example: 7 days gives 7 * 86,400,000 = 604,800,000 ms; the long literals keep the
        // product from overflowing int for large day counts.
        long intervalMilli = days * 24L * 60L * 60L * 1000L;
        long expireTime = sysTime + intervalMilli;

        Log.i("keepPin", "keepDay=" + days + "" + intervalMilli + "" + expireTime);

        PinStorage.put("pinForWithout", localPin);
        // The absolute expiry time is stored, not the day count, so isKeepPinUnexpired needs only
        // the current clock.
        PinStorage.put("pinForWithoutDays", Long.valueOf(expireTime));
    }

    /**
     * 保存指纹对应的PIN到本地
     *
     * @param pin
     */
    private static void savePinFingerprint(String pin) {
        String localPin = passThrough(pin);
        PinStorage.put("pinForFingerprint", localPin);
    }

    /**
     * 存储PIN至服务端
     *
     * @param loginCode
     * @param pin
     * @param what
     */
    private static void postPin(String loginCode, String pin, final int what) {
        String pinUrl = ApiEndpoints.getInstance().getPinUrl();
        Map<String, String> params = new HashMap<>();
        // Only the encrypted form of the PIN is put into the request.
        params.put("pin", encryptPin(pin));
        final String result = pin;
        NetManage.post(pinUrl, params, new INet() {
            @Override
            public void callback(NetBean netBean) {
                Object object = netBean;
                // Replies go to the static pinHandler, not to the handler that delivered the PIN.
                Message message = pinHandler.obtainMessage();
                if (netBean.check()) {
                    message.what = what;
                    // On a passing check the plain PIN replaces the NetBean as obj so the handler
                    // can save it; on failure the NetBean itself is passed with 8108.
                    object = result;
                } else {
                    message.what = 8108;
                }
                message.obj = object;
                pinHandler.sendMessage(message);
            }
        });
    }

    /**
     * 查看PIN免输是否开启且有效
     *
     * @return
     */
    public static boolean hasValidKeepPin() {
        //未开启的情况下
        if (TextUtils.isEmpty(loadKeepPin())) {
            return false;
        }
        // A stored PIN alone is not enough; its expiry time must still lie ahead.
        return isKeepPinUnexpired();
    }

    /**
     * 人脸识别校验，未开启时转为PIN输入
     *
     * @param context
     * @param handler
     * @return 人脸识别是否开启
     */
    public static boolean verifyFace(Context context, final Handler handler) {
        // Returns whether face was enabled; when it is not, the PIN popup opens at once and false
        // is returned.
        boolean face = FaceAuthHelper.isEnabled(context);
        if (face) {
            FaceAuthHelper.verify(context, new IFace() {
                @Override
                public void cancel() {
                    sendWhat(handler, 8103);
                }

                @Override
                public void success() {
                    Log.i("TAG", "success");
                    // Face success sends the PIN saved for fingerprint signing, so face
                    // verification relies on that stored PIN.
                    sendPinObj(handler, loadFingerprintPin());
                }

                @Override
                public void usePin() {
                    PinManager.startPinView(context, handler);
                }
            });
        } else {
            PinManager.startPinView(context, handler);
        }
        return face;
    }

    /**
     * 获取当前指纹开启的状态
     *
     * @return
     */
    static FingerSignState currentFingerState() {
        if (isFingerprintEnabled()) {
            return FingerSignState.on;
        }

        return FingerSignState.off;
    }

    /**
     * 加载指纹保存的pin
     *
     * @return
     */
    private static String loadFingerprintPin() {
        return PinStorage.getString("pinForFingerprint");
    }

    /**
     * 加载缓存Pin
     *
     * @return
     */
    private static String loadKeepPin() {
        return PinStorage.getString("pinForWithout");
    }

    /**
     * 校验缓存Pin是否有效
     */
    private static boolean isKeepPinUnexpired() {
        long intervalMilli;
        try {
            // A missing or unreadable expiry time lands in the catch and counts as expired.
            long expireTime = PinStorage.getLong("pinForWithoutDays");
            Date curTime = new Date();
            intervalMilli = expireTime - curTime.getTime();
            Log.i("keepPin", "pinValid \t" + "curTime=" + curTime + "" + expireTime + "\tintervalMilli=" + intervalMilli);
        } catch (Exception e) {
            Logs.e("pinValid", e);
            return false;
        }
        // Example: expiry 1,000,000 with clock 999,000 leaves 1,000 ms, so valid; at 0 or below
        // the keep-PIN counts as expired.
        if (intervalMilli > 0) {
            return true;
        } else {
            // 清除过期的 存储的keepPin和时间
            PinStorage.remove("pinForWithoutDays");
            // Expired data is deleted here, so hasValidKeepPin also cleans up storage.
            PinStorage.remove("pinForWithout");
            return false;
        }
    }

    public static void startPinView(Context context, Handler handler) {
        // 销毁人脸识别
        FaceAuthHelper.release();

        // Face resources are released first since the popup may replace an active face check.
        PinPopup pinPopup = new PinPopup(context, handler);
        LogUpload.uploadForJXET("");
        pinPopup.show();
    }
}
