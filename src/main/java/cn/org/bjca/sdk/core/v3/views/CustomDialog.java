/*
 * Shows a tip dialog whose layout and views are looked up by resource name, with a content text, a
 * sure button and a close icon that both send their clicks to onClick. The setters return the
 * dialog itself so calls can be chained before show, and the positive listener is called before
 * the dialog dismisses itself. Back presses and touches outside do nothing, so the two buttons are
 * the only way to close it.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.utils.ResUtil;

public class CustomDialog extends Dialog implements View.OnClickListener {

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnNegativeClickListener {
        void onClick();
    }

    public interface OnCloseClickListener {
        void onClick();
    }

    private TextView sureButton;

    private ImageView closeIcon;
    private TextView titleView;
    private TextView contentView;

    private OnPositiveClickListener positiveListener;

    private OnCloseClickListener closeListener;

    public CustomDialog(Context context) {
        super(context);
        // The layout is set in the constructor rather than in onCreate, so initViews finds the
        // views at once and setContent or setCloseVisibility work right after construction, before
        // show.
        setContentView(ResUtil.getLayoutId(getContext(), "mo_ywx_module_dialog_tip"));
        initViews();
    }

    private void initViews() {
        titleView = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_tv_title"));
        contentView = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_tv_content"));

        sureButton = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_tv_sure"));

        closeIcon = findViewById(ResUtil.getId(getContext(), "ywx_id_dialog_iv_close"));
        sureButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // Together with setCancelable(false) this leaves onClick as the only dismiss path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Takes a View visibility constant such as View.GONE and returns this for chaining.
     */
    public CustomDialog setCloseVisibility(int visibility) {
        closeIcon.setVisibility(visibility);
        return this;
    }

    public CustomDialog setPositiveClickListener(OnPositiveClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CustomDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {

        // With no positive listener set, the click returns early and the dialog stays open.
        // The sure button dismisses only after its listener has been called; the close icon always dismisses.
        if (v.getId() == sureButton.getId()) {
            if (positiveListener == null) {
                return;
            }
            positiveListener.onClick();

        } else {
            // Clicks from any view other than the sure button or close icon are ignored and keep
            // the dialog open.
            if (v.getId() != closeIcon.getId()) {
                return;
            }
            if (closeListener != null) {
                closeListener.onClick();
            }
        }
        dismiss();

    }

    /**
     * Nothing is added here; the content view was already set in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
