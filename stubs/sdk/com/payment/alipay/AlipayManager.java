// Stand-in for the Alipay payment wrapper com.payment.alipay.AlipayManager (Alipay SDK); it never pays.
package com.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 支付宝支付：每次支付都答“未支付”（onFailure，结果码 4000），异步回到主线程，如真 SDK。
 */
public class AlipayManager {
    private Activity activity;
    private OnPayListener listener;

    public AlipayManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    /**
     * @param orderInfo 服务端签好的订单串
     */
    public void pay(String orderInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !activity.isFinishing()) {
                    listener.onFailure(0, "4000", "支付未完成");
                }
            }
        });
    }

    public interface OnPayListener {
        void onSuccess(double totalPrice);

        void onFailure(double totalPrice, String thirdCode, String errorMsg);

        void onCancel(double totalPrice);
    }
}
