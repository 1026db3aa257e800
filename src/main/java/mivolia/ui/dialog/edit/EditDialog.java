/*
 * Input dialog. The setters only store the title and button texts, and onStart copies them onto
 * the views, so they must be set before the dialog is shown to take effect. Clicks go to the
 * listener inherited from DialogActions. The dialog never dismisses itself, so the caller must
 * close it, and with no listener a click does nothing. The input box is never cleared here, so
 * text typed earlier is still there when the same dialog is shown again.
 */
package mivolia.ui.dialog.edit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mivolia.R;

import modulebase.ui.view.dialog.DialogActions;

/**
 * 输入弹窗：标题、一个输入框和两个按钮；回传 (0, 1) 取消、(0, 2, 输入的文字) 确定，关闭由调用方决定。
 */
public class EditDialog extends DialogActions {
    private String title, cancelText, confirmText;
    private TextView titleTv, cancelTv, confirmTv;
    private EditText editEt;

    public EditDialog(Activity activity) {
        super(activity, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_dialog_edit);
        // The views are bound once here. onStart uses them, which works because Dialog runs
        // onCreate before the first onStart.
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        editEt = (EditText) findViewById(R.id.dialog_edit_et);
        cancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set on every start, even when it is null. The button texts keep the layout
        // defaults unless setButtonTexts supplied them.
        titleTv.setText(title);
        if (cancelText != null) cancelTv.setText(cancelText);
        if (confirmText != null) confirmTv.setText(confirmText);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void onClick(View v) {
        if (onDialogBackListener == null) return;
        if (v.getId() == R.id.dialog_cancel_tv) {
            onDialogBackListener.onDialogBack(0, 1);
        } else {
            onDialogBackListener.onDialogBack(0, 2, editEt.getText().toString().trim());
        }
    }
}
