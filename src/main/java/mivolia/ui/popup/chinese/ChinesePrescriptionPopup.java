/*
 * Wrap-content popup that inflates a layout holding one tip button and shows one of two fixed
 * messages on it. onInitView inflates the layout and, through initViews, looks up the button and
 * sets up touch handling and a background. showReason writes into tipButton, which is assigned
 * only in initViews, so it must be called after the view has been initialised.
 */
package mivolia.ui.popup.chinese;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import modulebase.ui.view.popup.PopupActions;
import modulebase.ui.view.button.CommonButton;

import mivolia.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ChinesePrescriptionPopup extends PopupActions {
    private CommonButton tipButton;
    private int reason;

    public ChinesePrescriptionPopup(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        View mReView = LayoutInflater.from(activity).inflate(R.layout.mivolia_popup_chinese_prescription, null);
        setContentView(mReView);

        initViews();
    }

    private void initViews() {
        tipButton = (CommonButton) findView(R.id.pre_text_cb);

        // The interceptor returns false, so it never consumes a touch and each event goes on to
        // the popup's normal handling.
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Colour 0 is fully transparent ARGB, so the popup gets a background drawable that draws
        // nothing visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showReason(int reason) {
        this.reason = reason;
        // Reason 0 picks the "not yet collected, can be recalled and re-prescribed" text. Any
        // other value, negatives included, picks the "not paid within the required time" text.
        if (reason == 0) {
            tipButton.setText("患者未取药，可以召回重新开方");
        } else {
            tipButton.setText("患者未在规定时间内支付");
        }
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitSize() {
        setWidth(WRAP_CONTENT);
        setHeight(WRAP_CONTENT);
    }
}
