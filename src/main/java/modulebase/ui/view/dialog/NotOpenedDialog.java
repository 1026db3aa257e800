/*
 * Notice that a function is not open yet. Its single button only dismisses the dialog, and no
 * DialogListener is called.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import modulebase.R;

/**
 * 功能未开通提示，按钮关闭弹窗
 */
public class NotOpenedDialog extends DialogActions {

    public NotOpenedDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_not_opened);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
