/*
 * Runs the platform FingerprintManager authentication when the dialog is shown and reports one
 * outcome to an IFingerprint listener: success, failure, cancel or disable. The listener is set to
 * null after its first call, so later events cannot report again. Failed matches and help events
 * count toward a limit of three attempts, and reaching it reports failure. An authentication
 * error, the cancel button, the disable button and the back key end the flow at once. The layout
 * is built in onCreate and authentication starts in show, only on API 23 and above.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.listener.IFingerprint;
import cn.org.bjca.sdk.core.utils.ResUtil;

public class FingerprintDialog extends Dialog {

    private TextView titleText;
    private TextView contentText;
    private ImageView fingerImage;

    private Button cancelButton;
    private Button cancelFingerprintButton;

    /**
     * Number of failed-match and help events since the last reset; success, cancel, disable and
     * dismiss set it back to zero.
     */
    private int attemptCount;

    private final int maxAttempts = 3;

    private FingerprintManager fingerprintManager;

    /**
     * Created in the constructor; cancelled and set to null by dismiss, cancel and disable.
     */
    private CancellationSignal cancellationSignal;

    private IFingerprint fingerprintListener;

    /**
     * Only the public constructor calls this; it sets up the attempt counter and the cancellation
     * signal.
     */
    private FingerprintDialog(Context context) {
        super(context);
        attemptCount = 0;
        cancellationSignal = new CancellationSignal();
    }


    public FingerprintDialog(Context context, IFingerprint listener) {
        this(context);
        this.fingerprintListener = listener;
    }

    private <T extends View> T findViewByName(String name) {
        return findViewById(ResUtil.getId(getContext(), name));
    }

    /**
     * Called from onCreate after setContentView, so the views can be found.
     */
    private void initViews() {
        fingerImage = findViewByName("ywx_id_fingerprint_iv_finger");
        cancelButton = findViewByName("ywx_id_fingerprint_btn_cancel");
        cancelFingerprintButton = findViewByName("ywx_id_fingerprint_btn_cancel_fingerprint");
        titleText = findViewByName("ywx_id_fingerprint_tv_title");
        contentText = findViewByName("ywx_id_fingerprint_tv_content");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
        cancelFingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisableClick();
            }
        });

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is made 80% of the display width; for example, a 1080-pixel display gives
        // 864.
        double _width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8;
        lp.width = (int) _width;//设置宽度
        dialogWindow.setAttributes(lp);

    }

    /**
     * The listener is set to null after it is called, so each dialog reports at most one outcome;
     * dismiss then cancels the running authentication.
     */
    private void onFailure(int errCode, String errMsg) {

        if (this.fingerprintListener != null) {
            this.fingerprintListener.failure(errCode, errMsg);
            this.fingerprintListener = null;
        }

        this.dismiss();
    }

    // 启动指纹识别
    private void startFingerprintAuth() {
        // Below API 23 no authentication starts, and the dialog waits with only its buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);

            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Platform errors end the flow at once, whatever the attempt count.
                    onFailure(errorCode, errString.toString());
                }

                @Override
                public void onAuthenticationFailed() {
                    // A non-matching finger is reported with code -1 and counts as an attempt.
                    onAuthError(-1, "failure");
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    // Help events are also counted, so two help events followed by one mismatch
                    // reach three and report failure with code -1.
                    onAuthError(helpCode, helpString.toString());
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    if (fingerprintListener != null) {
                        fingerprintListener.success();
                        fingerprintListener = null;
                    }

                    dismiss();
                    attemptCount = 0;
                }
            }, null);
        }
    }

    private void onAuthError(int errorCode, String errorMessage) {
        attemptCount++;
        if (attemptCount >= maxAttempts) {
            onFailure(errorCode, errorMessage);
        } else {
            showRetry();
        }
    }

    private void onCancelClick() {
        // Only the first cancel, while the signal is still live, informs the listener; any later
        // call just dismisses.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();

            if (fingerprintListener != null) {
                fingerprintListener.cancel();
                fingerprintListener = null;
            }

            cancellationSignal = null;
            attemptCount = 0;
        }
        dismiss();
    }

    /**
     * Same sequence as onCancelClick, but the listener receives disable instead of cancel.
     */
    private void onDisableClick() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();

            if (fingerprintListener != null) {
                fingerprintListener.disable();
                fingerprintListener = null;
            }

            cancellationSignal = null;
            attemptCount = 0;
        }
        dismiss();
    }

    private void showRetry() {
        // The disable button is shown once at least one attempt has failed.
        cancelFingerprintButton.setVisibility(View.VISIBLE);
        titleText.setText("\u518d\u8bd5\u4e00\u6b21");
        startFingerAnimation();
    }

    //启动手指动画
    private void startFingerAnimation() {
        // One Animation instance is shared by the title and the finger image, so both run it
        // together.
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResUtil.getAnimId(getContext(), "ywx_animation_finger"));
        titleText.startAnimation(animation);
        fingerImage.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // Resetting the count and cancelling the signal here covers every exit path, including
        // success.
        attemptCount = 0;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        super.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(getContext(), "ywx_fingerprint_dialog"));

        setCanceledOnTouchOutside(false);

        initViews();

    }

    @Override
    public void onBackPressed() {
        // The back key is handled as a cancel, so the listener receives cancel before the dialog
        // closes.
        onCancelClick();
    }

    @Override
    public void show() {
        super.show();
        // Authentication starts after super.show, so onCreate has already run and the views exist
        // for retry feedback.
        startFingerprintAuth();
    }
}
