/*
 * A hint dialog. The setters only store the title, message, button texts and colours; onStart
 * writes them into the views at each show. Values may therefore be set before show, but changes
 * made while the dialog is shown appear only at the next show. A button tap dismisses the dialog
 * and reports to onDialogBack with requestCode 0, a type telling which button was pressed, and
 * that button's text.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import modulebase.R;

/**
 * 提示弹窗：标题、内容和一个或两个按钮。
 * 回传的 type：左按钮 1，右按钮 2，单按钮 3；msg 为按钮文字
 */
public class HintDialog extends DialogActions {
    private TextView titleTv, msgTv, cancelTv, confirmTv;
    private CharSequence title, msg;
    private String cancelText, confirmText;
    /**
     * The title row is hidden when this is false or the title is empty.
     */
    private boolean titleShow = true;
    private boolean singleButton;
    private int msgGravity = Gravity.CENTER;
    /**
     * A value of 0 keeps the colour from the layout.
     */
    private int cancelColor, confirmColor;

    public HintDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_hint);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        msgTv = (TextView) findViewById(R.id.dialog_msg_tv);
        cancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * 每次显示时把设置的内容填入视图
     */
    @Override
    protected void onStart() {
        super.onStart();
        titleTv.setText(title);
        titleTv.setVisibility(titleShow && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        msgTv.setText(msg);
        msgTv.setGravity(msgGravity);
        // Null texts keep the layout's own button labels.
        if (cancelText != null) cancelTv.setText(cancelText);
        if (confirmText != null) confirmTv.setText(confirmText);
        if (cancelColor != 0) cancelTv.setTextColor(cancelColor);
        if (confirmColor != 0) confirmTv.setTextColor(confirmColor);
        // In single-button mode only the confirm view remains visible.
        cancelTv.setVisibility(singleButton ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    public void setMsgGravity(int gravity) {
        this.msgGravity = gravity;
    }

    /**
     * 一个文字为单按钮，两个文字为左、右按钮
     */
    public void setButtons(String... texts) {
        // One text fills only the confirm button. With two or more texts the first two are used,
        // for the left and right buttons.
        singleButton = texts.length == 1;
        if (singleButton) {
            confirmText = texts[0];
            return;
        }
        cancelText = texts[0];
        confirmText = texts[1];
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setBtnTextColor(int cancelColor, int confirmColor) {
        this.cancelColor = cancelColor;
        this.confirmColor = confirmColor;
    }

    /**
     * 内容视图，显示后才有
     */
    public TextView getMessageView() {
        return msgTv;
    }

    @Override
    public void onClick(View v) {
        // Example: the cancel view gives 1; the confirm view gives 2 with two buttons and 3 in
        // single-button mode.
        int type = v.getId() == R.id.dialog_cancel_tv ? 1 : (singleButton ? 3 : 2);
        // The dialog is already dismissed when the listener runs.
        dismiss();
        if (onDialogBackListener != null) {
            onDialogBackListener.onDialogBack(0, type, ((TextView) v).getText().toString());
        }
    }
}
