/*
 * Runs a face authentication through the FaceAuthManager from FaceAuthHelper inside a full-screen
 * popup and reports each outcome to the caller's Handler as an empty message. 8111 is sent on
 * success, 8110 on each failed attempt, 8112 on cancel and 8113 when falling back to the PIN.
 * Authentication starts in the constructor, so show only has to display the popup over an
 * Activity. The finished flag records that a terminal message was sent, so dismiss adds 8112 only
 * when none was. Clearing faceAuth in dismiss makes the callbacks drop late results.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.util.FaceAuthHelper;

import com.biometric.face.FaceAuthManager;

import java.util.Date;

public class FaceAuthPopup extends PopupWindow implements View.OnClickListener {
    private static String TAG = "a";

    private Context context;
    private View rootView;
    private Animation animation;

    private ImageView iconView;
    private TextView tipText;

    /**
     * Time in milliseconds of the last tap on the root layout, used by onClick to spot two taps
     * within one second.
     */
    private long lastClickTime = 0;

    /**
     * Set by onFailure and cleared by retryAuth; a double tap restarts authentication only while
     * it is true.
     */
    private boolean failed = false;

    /**
     * True once 8111, 8112 or 8113 has been sent; dismiss then skips its own 8112.
     */
    private boolean finished = false;

    /**
     * Set to null in dismiss; each result callback checks it, so results that arrive after
     * dismissal are dropped.
     */
    FaceAuthManager faceAuth;

    /**
     * A new signal is created on every startAuth call, and dismiss cancels the latest one.
     */
    private CancellationSignal cancelSignal;

    /**
     * Set to null by release, after which sendMessageWhat sends nothing.
     */
    Handler handler;

    private final String layoutKey = "ywx_id_dialog_face_layout";

    public FaceAuthPopup(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResUtil.getLayoutId(context, "mo_ywx_module_dialog_face"), null);
        // set the view
        setFocusable(true);
        setContentView(rootView);
        // give the popup a size
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A non-null background is set on the PopupWindow, which on older platform versions is
        // what lets the back key and outside touches dismiss a focusable popup.
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
        bindClickListeners();
        // Authentication begins before show is called, so results can reach the handler even
        // before the popup is visible.
        startAuth();
    }

    private <T extends View> T findViewByName(String name) {
        return rootView.findViewById(ResUtil.getId(context, name));
    }

    // error codes 1 and 3 count as a failed attempt, any other error falls back to the PIN
    private void handleAuthError(int errorCode) {
        // For example, error code 5 marks the flow finished and sends 8113, while code 3 goes to
        // onFailure, sends 8110 and leaves the popup open for a retry.
        if (errorCode != 1 && errorCode != 3) {
            finished = true;
            sendMessageWhat(8113);
        } else {
            onFailure();
        }
    }

    private int getIdByName(String name) {
        return ResUtil.getId(context, name);
    }

    private void sendMessageWhat(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void initViews() {
        tipText = findViewByName("ywx_id_dialog_face_tv_tip");
        iconView = findViewByName("ywx_id_dialog_face_icon");
    }

    /**
     * A new animation is loaded on each failure and kept in the field so dismiss can cancel it if
     * it is still running.
     */
    private void startFingerAnimation() {
        animation = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "ywx_animation_finger"));
        iconView.startAnimation(animation);
    }

    private void startAuth() {
        FaceAuthManager.AuthCallback authCallback = createAuthCallback();


        faceAuth = FaceAuthHelper.getFaceAuthManager();
        cancelSignal = new CancellationSignal();

        // When the helper returns no manager, the flow goes straight to the PIN fallback (8113)
        // and authenticate is never called.
        if (faceAuth == null) onUsePin();
        else faceAuth.authenticate(null, cancelSignal, 0, authCallback, null);


    }

    private void retryAuth() {
        if (failed) {
            // The tip text is reset before the next attempt starts.
            showSigning();
            failed = false;
            startAuth();
        }
    }

    private void onFailure() {
        if (iconView == null) return;
        startFingerAnimation();
        Log.e("TAG", "fail");
        // The popup stays open after a failure; setting failed is what lets a double tap start
        // another attempt.
        sendMessageWhat(8110);
        failed = true;
    }


    /**
     * This is the only outcome that dismisses the popup itself; onCancel and onUsePin only send
     * their message and leave it showing.
     */
    private void onSuccess() {
        finished = true;
        sendMessageWhat(8111);
        dismiss();
    }

    private void onCancel() {
        finished = true;
        sendMessageWhat(8112);
    }

    private void onUsePin() {
        finished = true;
        sendMessageWhat(8113);
    }

    private FaceAuthManager.AuthCallback createAuthCallback() {
        return new FaceAuthManager.AuthCallback() {

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                Log.e(TAG, String.format("errMsgId = %s \t errString = %s ", errMsgId, errString));
                if (faceAuth == null) return;
                handleAuthError(errMsgId);
            }


            @Override
            public void onAuthenticationFailed() {
                Log.e(TAG, "onAuthenticationFailed");
                if (faceAuth == null) return;
                onFailure();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help events are only logged and do not change any state.
                Log.i(TAG, String.format("onAuthenticationHelp helpMsgId = %s \t helpString = %s ", helpMsgId, helpString));
            }

            @Override
            public void onAuthenticationSucceeded(FaceAuthManager.AuthResult result) {
                Log.i(TAG, "onAuthenticationSucceeded result ");
                if (faceAuth == null) return;
                onSuccess();
            }

        };
    }

    private void bindClickListeners() {
        findViewByName(layoutKey).setOnClickListener(this);
        findViewByName("ywx_id_dialog_face_cancel").setOnClickListener(this);
        findViewByName("ywx_id_dialog_face_use_pin").setOnClickListener(this);
    }

    /**
     * The context passed to the constructor must be an Activity, or this cast throws
     * ClassCastException.
     */
    public FaceAuthPopup show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return this;
    }

    public void release() {
        if (handler != null) {
            // Removes any pending messages as well as stopping later ones.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public void showSigning() {
        tipText.setText(ResUtil.getStringId(context, "mo_ywx_face_sign_doing"));
        tipText.setTextColor(Color.parseColor("#999999"));
    }

    public void showFailed() {
        tipText.setText(ResUtil.getStringId(context, "mo_ywx_face_sign_fail"));
        tipText.setTextColor(Color.parseColor("#F83F3F"));
    }

    @Override
    public void dismiss() {
        // Steps run in order: stop the animation, send 8112 if no terminal message was sent,
        // cancel the current authentication, then drop faceAuth so the callbacks ignore anything
        // later.
        if (animation != null && !animation.hasEnded()) {
            animation.cancel();
        }
        if (!finished) {
            sendMessageWhat(8112);
        }
        cancelSignal.cancel();
        faceAuth = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getIdByName(layoutKey)) {
            long curTime = new Date().getTime();
            // Taps at 5000 and 5600 ms differ by 600, so retryAuth runs; since lastClickTime is
            // updated on every tap, a third tap at 6700 (difference 1100) does not retry.
            if (curTime - lastClickTime < 1000) {
                retryAuth();
            }
            lastClickTime = curTime;
        } else if (id == getIdByName("ywx_id_dialog_face_cancel")) {
            onCancel();
        } else if (id == getIdByName("ywx_id_dialog_face_use_pin")) {
            onUsePin();
        }

    }
}
