/*
 * Collects a six-digit PIN on a full-screen keypad popup and reports it to the caller's Handler,
 * which must be non-null because it is used without a check. Each digit is added to pinBuffer and
 * the dots are redrawn; the sixth digit schedules a task that 300 ms later dismisses the popup and
 * sends 8101 with the PIN. Cancel sends 8102, and the forget link, when PIN reset is enabled,
 * sends 8109 with the parsed reset response. The submitted flag and the buffer length decide
 * whether dismiss sends 8102 itself, so each exit sends one result.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.LogUpload;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.utils.network.NetHeaderManager;
import cn.org.bjca.sdk.core.v3.flow.PinResetApi;

import com.google.gson.Gson;

public final class PinPopup extends PopupWindow {

    private Context context;
    private View contentView;

    /**
     * 所有要显示的密码点
     **/

    private int pinLength = 6;

    /**
     * Holds between zero and pinLength digits.
     */
    private StringBuffer pinBuffer = new StringBuffer();

    private Handler handler;

    /**
     * Set by cancel and forget, which send their own message, so dismiss does not add an 8102.
     */
    private boolean submitted = false;

    /**
     * Acts as a token: a scheduled task runs only while this field still points to it, so setting
     * it to null cancels a pending submission.
     */
    private Runnable submitTask;

    public PinPopup(Context context, Handler handler) {
        super(context);

        this.context = context;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ResUtil.getLayoutId(context, "mo_ywx_module_activity_pin"), null);
        // set the view
        setFocusable(true);
        setContentView(contentView);
        // give the popup a size
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());

        bindKeys();
    }

    /**
     * Maps a dot index to its view id; for example, 0 gives ywx_id_keyboard_0.
     */
    private int getKeyId(int postion) {
        return getIdByName(String.format("ywx_id_keyboard_%d", postion));
    }

    private void onKeyPressed(View key) {

        int keyId = key.getId();

        if (keyId == getIdByName("ywx_id_pin_delete")) {
            deleteDigit();
            return;
        }
        // Digit keys are TextViews, and their visible text is what gets appended.
        if (key instanceof TextView) {
            appendDigit(((TextView) key).getText().toString());
        }
    }

    private void appendDigit(String num) {
        // Extra presses are ignored once the PIN is full, including during the 300 ms before
        // submission.
        if (pinBuffer.length() >= pinLength) {
            return;
        }

        pinBuffer.append(num);

        refreshDots();

        if (pinBuffer.length() == pinLength) {
            String pin = pinBuffer.toString();
            LogUpload.uploadForJXET("扫描二维码::pin码数值获取：");
            // Submission runs 300 ms later with the PIN captured now, unless delete or cancel
            // drops it first. dismiss runs first, and because the buffer is full it sends no 8102.
            submitTask = new Runnable() {
                @Override
                public void run() {
                    if (submitTask != this) {
                        return;
                    }
                    dismiss();
                    Message msg = handler.obtainMessage();
                    msg.what = 8101;
                    msg.obj = pin;
                    handler.sendMessage(msg);
                }
            };
            // new Handler() binds to the looper of the current thread, which here is the UI thread
            // handling the key click.
            new Handler().postDelayed(submitTask, 300);
        }
    }

    private int getIdByName(String name) {
        return ResUtil.getId(context, name);
    }

    private View findViewById(int id) {
        return this.contentView.findViewById(id);
    }

    private void bindKeys() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyPressed(v);
            }
        };
        // Keys ywx_id_pin_0 to ywx_id_pin_9 share one listener that reads the digit from the key's
        // text.
        for (int i = 0; i <= 9; i++) {
            findViewById(getIdByName("ywx_id_pin_" + i)).setOnClickListener(listener);
        }

        findViewById(getIdByName("ywx_id_pin_delete")).setOnClickListener(listener);
        findViewById(getIdByName("ywx_id_pin_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        // 是否开启了 Pin 重置功能
        if (PinResetApi.isPinResetEnabled(context)) {
            findViewById(getIdByName("ywx_id_pin_forget")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onForgetClick();
                }
            });
        } else {
            // With reset disabled, the forget link is hidden and gets no listener.
            findViewById(getIdByName("ywx_id_pin_forget")).setVisibility(View.GONE);
        }

        setFocusable(true);
    }

    private void onForgetClick() {
        // Set before the request, so the dismiss after the response does not also send 8102.
        submitted = true;

        PinResetApi.resetPin(context, NetHeaderManager.getStance().getClientId(), null, new YWXListener() {
            @Override
            public void callback(String response) {
                NetBean netBean = new Gson().fromJson(response, NetBean.class);

                // When check passes, the message and status are replaced with the reset-success
                // values; either way the NetBean is sent as 8109 and the popup dismisses.
                if (netBean.check()) {
                    netBean.setMessage(ErrorHint.PIN_RESET_SUCCESS);
                    netBean.setStatus("1013");
                }

                Message msg = handler.obtainMessage();
                msg.obj = netBean;
                msg.what = 8109;
                handler.sendMessage(msg);
                dismiss();
            }
        });
    }

    private void onCancelClick() {
        // Dropping the task first stops a pending submission from sending 8101 after this 8102.
        submitTask = null;
        submitted = true;
        handler.sendEmptyMessage(8102);
        this.dismiss();
    }

    private void deleteDigit() {
        int pinDigit = pinBuffer.length();
        // Any pending submission is dropped, even when the buffer is already empty.
        submitTask = null;
        if (pinDigit > 0) {
            pinBuffer.delete(pinDigit - 1, pinDigit);
        }
        refreshDots();
    }

    private void refreshDots() {

        int pinDigit = pinBuffer.length();

        // For three digits, dots 0 to 2 become visible and the second loop runs for i = 6, 5 and
        // 4, hiding dots 5, 4 and 3.
        for (int i = 0; i < pinDigit; i++) {
            findViewById(getKeyId(i)).setVisibility(View.VISIBLE);
        }
        for (int i = pinLength; i > pinDigit; i--) {
            findViewById(getKeyId(i - 1)).setVisibility(View.INVISIBLE);
        }
    }

    public PinPopup show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return this;
    }

    @Override
    public void dismiss() {
        // A popup dismissed from outside with 4 digits sends 8102; with all 6 entered it sends
        // nothing, because the submit task sends 8101.
        if (!submitted) {
            if (pinBuffer.length() < pinLength) {
                handler.sendEmptyMessage(8102);
            }
        }

        super.dismiss();
    }

}
