/*
 * A waiting overlay with the loading layout and no buttons; a touch outside does not close it.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;

import modulebase.R;

/**
 * 加载中弹窗：请求进行时盖在页面上
 */
public class LoadingDialog extends DialogActions {

    public LoadingDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
