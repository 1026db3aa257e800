/*
 * Shows the PIN popup for a one-off PIN request and returns the typed PIN both plain and
 * encrypted. startAuth keeps the handler, a weak reference to the listener and one to the popup in
 * static fields; finishAuth tears them down and reports success, and it reads those references
 * directly, so it must follow startAuth.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.v3.views.PinPopup;

import java.lang.ref.WeakReference;

public final class PinSession {
    static ResultHandler handler;

    public static void startAuth(Activity context, YWXListener ywxListener) {
        handler = new ResultHandler(ywxListener);
        PinPopup pinPopup = new PinPopup(context, handler);
        // Weak references let the popup and listener be collected even though these static fields
        // still point at them.
        viewRef = new WeakReference<>(pinPopup);
        listenerRef = new WeakReference<>(ywxListener);
        pinPopup.show();
    }

    public static void finishAuth(YWXListener ywxListener) {
        if (handler != null) {
            // Pending messages are dropped so a late popup message cannot reach the listener after
            // success is reported.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (listenerRef.get() != null) {
            listenerRef.clear();
        }
        if (viewRef.get() != null) {
            viewRef.get().dismiss();
            viewRef.clear();
        }

        ywxListener.callback(new ResultBean("0", ErrorHint.SUCCESS).toJson());
    }

    static WeakReference<YWXListener> listenerRef;
    static WeakReference<PinPopup> viewRef;

    private static class ResultHandler extends Handler {
        WeakReference<YWXListener> listenerRef;

        ResultHandler(YWXListener ywxListener) {
            this.listenerRef = new WeakReference<>(ywxListener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8101:
                    String pin = (String) msg.obj;
                    ResultBean resultBean = new ResultBean("0", ErrorHint.SUCCESS);
                    DataBean dataBean = new DataBean();
                    dataBean.setPin(pin);
                    // The result carries the PIN as typed and its RSA-encrypted form for network
                    // use.
                    dataBean.setPinForNet(PinManager.encryptPin(pin));
                    resultBean.setData(dataBean);
                    if (PinSession.listenerRef.get() != null) {
                        PinSession.listenerRef.get().callback(resultBean.toJson());
                    }
                    break;
                case 8102:
                    if (PinSession.listenerRef.get() != null) {
                        // Cancel is reported as code 3000.
                        PinSession.listenerRef.get().callback(new ResultBean("3000", ErrorHint.USER_CANCEL).toJson());
                    }
                    break;

                case 8109:
                    NetBean netBean = (NetBean) msg.obj;
                    if (PinSession.listenerRef.get() != null) {
                        PinSession.listenerRef.get().callback(netBean.toJson());
                    }
                    break;
            }
            // The popup reference is cleared after any message, known or not, so a later
            // finishAuth finds nothing to dismiss.
            viewRef.clear();
        }
    }
}
