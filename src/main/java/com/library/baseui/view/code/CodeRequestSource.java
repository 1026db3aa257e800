/*
 * A TextView code-request button whose state lives in remaining and requested: applyStyle derives
 * text, colour and enabled state from them, startCountDown sets them, and a main-thread Handler
 * posts tick once a second. Clicks reach the listener only while no countdown runs, and ticks
 * pause while the view is detached.
 */
package com.library.baseui.view.code;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码按钮：点击时请使用者发送验证码（onRequestCode），发出后倒计时 60 秒，倒计时中不能再点。
 */
public class CodeRequestSource extends TextView implements View.OnClickListener {

    /** 倒计时秒数 */
    private static final int COUNT_DOWN = 60;

    private CodeRequestListener onRequestCode;
    /** [0] 可点击时的文字颜色，[1] 倒计时中的颜色 */
    private int[] textColors;
    /** 剩余秒数，0 为不在倒计时 */
    private int remaining;
    /**
     * Set by the first countdown and never cleared, so after any countdown ends or is reset the
     * idle label reads 重新获取.
     */
    private boolean requested;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from "60s", each tick lowers the label by one second; the tick that reaches
            // 0 restores the idle label, re-enables the view and posts nothing more.
            remaining--;
            applyStyle();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CodeRequestSource(Context context) {
        super(context);
        init();
    }

    public CodeRequestSource(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(this);
        // At construction remaining is 0 and requested is false, so the view starts enabled,
        // showing 获取验证码 in its default colour.
        applyStyle();
    }

    public void setOnRequestCode(CodeRequestListener onRequestCode) {
        this.onRequestCode = onRequestCode;
    }

    protected CodeRequestListener getOnRequestCode() {
        return onRequestCode;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    /**
     * 按当前状态设置文字和颜色
     */
    public void applyStyle() {
        boolean counting = remaining > 0;
        if (counting) {
            setText(remaining + "s");
        } else {
            setText(requested ? "重新获取" : "获取验证码");
        }
        if (textColors != null) {
            // Index 1 while counting, 0 otherwise; without setTextColors the colour is left as it
            // is.
            setTextColor(textColors[counting ? 1 : 0]);
        }
        setEnabled(!counting);
    }

    /**
     * 验证码已发出：开始倒计时
     */
    protected void startCountDown() {
        // Clearing a pending tick first keeps a restart from running two ticks per second.
        handler.removeCallbacks(tick);
        requested = true;
        remaining = COUNT_DOWN;
        applyStyle();
        handler.postDelayed(tick, 1000);
    }

    /**
     * 停止倒计时，回到可获取的状态
     */
    public void resetState() {
        handler.removeCallbacks(tick);
        remaining = 0;
        applyStyle();
    }

    @Override
    public void onClick(View v) {
        if (remaining > 0 || onRequestCode == null) {
            return;
        }
        onRequestCode.onRequestCode(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // remaining was frozen while detached, so the count resumes where it stopped.
        if (remaining > 0) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    public interface CodeRequestListener {
        /**
         * 点了获取验证码，使用者校验手机号后发送
         */
        void onRequestCode(CodeRequestSource requestSource);

        /**
         * 发送失败
         *
         * @param code 请求返回的失败码
         */
        void onRequestFailed(int code);

        /**
         * 验证码校验结果
         */
        void onCodeVerified(boolean success, Object object);
    }
}
