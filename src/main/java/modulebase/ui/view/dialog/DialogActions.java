/*
 * Base of the app's dialogs. The dialog is its own click listener: subclasses override onClick for
 * their buttons and report them through the DialogListener stored by setOnDialogBackListener.
 */
package modulebase.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 弹窗基类：按下的按钮通过 DialogListener.onDialogBack(requestCode, type, msg...) 回传
 */
public class DialogActions extends Dialog implements View.OnClickListener {
    /**
     * May be null, so subclasses check it before calling.
     */
    protected DialogListener onDialogBackListener;

    public DialogActions(Context context) {
        super(context);
    }

    public DialogActions(Context context, int theme) {
        super(context, theme);
    }

    public void setOnDialogBackListener(DialogListener onDialogBackListener) {
        this.onDialogBackListener = onDialogBackListener;
    }

    /**
     * 子类处理按钮点击
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 弹窗回调：requestCode 区分弹窗，type 为按下的按钮
     */
    public interface DialogListener {
        void onDialogBack(int requestCode, int type, String... msg);
    }
}
