/*
 * A popup with a cancel-choice button and a close button. Only cancel-choice reports back to the
 * listener, passing (0, 1, null).
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.view.View;

import brirolin.R;

import modulebase.ui.view.popup.PopupActions;

/**
 * 精选咨询的操作：取消精选
 */
public class ChoicePopWin extends PopupActions {

    public ChoicePopWin(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentView(R.layout.brirolin_popup_choice);
        findView(R.id.choice_cancel_tv).setOnClickListener(this);
        findView(R.id.choice_close_tv).setOnClickListener(this);
    }

    public void setListener(PopupListener listener) {
        // The listener is kept in the base class's onPopupBackListener, which onClick reads.
        setOnPopupBackListener(listener);
    }

    public void showAtBottom(int gravity) {
        showLocation(gravity);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the popup, and the close button does nothing else.
        dismiss();
        if (v.getId() == R.id.choice_cancel_tv && onPopupBackListener != null) {
            onPopupBackListener.onPopupBack(0, 1, null);
        }
    }
}
