/*
 * Dialog that asks for the name of a new common prescription. onStart empties the field, so every
 * showing starts blank. Cancel only dismisses. Confirm checks the trimmed text: if it is empty, a
 * toast appears and the dialog stays open; otherwise the dialog is dismissed and the name goes to
 * the listener.
 */
package mivolia.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import modulebase.utile.helper.ToastUtil;

import mivolia.R;

import modulebase.ui.view.dialog.DialogActions;

/**
 * 添加至常用方：输入常用方名称，确定时回传 (0, 2, 名称)。
 */
public class AddCommonPresDialog extends DialogActions {
    private EditText nameEt;

    public AddCommonPresDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_dialog_add_common_pres);
        nameEt = (EditText) findViewById(R.id.pre_name_et);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        nameEt.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel_tv) {
            dismiss();
            return;
        }
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入常用方名称");
            return;
        }
        // The dialog is dismissed before the callback, so the listener runs after the dialog has
        // closed. With no listener, the name is dropped.
        dismiss();
        if (onDialogBackListener != null) {
            onDialogBackListener.onDialogBack(0, 2, name);
        }
    }
}
