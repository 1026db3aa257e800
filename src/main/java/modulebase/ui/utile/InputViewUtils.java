/*
 * Hides the soft keyboard for an input, turns an input into a one-line search box, and, once
 * attach is called, watches the window layout to tell a listener when the keyboard opens or
 * closes. attach hooks a global layout listener onto the activity's decor view. Each layout pass
 * compares the bottom of the visible frame with the root view's height, and only a change between
 * shown and hidden reaches the listener. The listener may be set before or after attach, and
 * because the state starts as hidden, the first change reported is an opening.
 */
package modulebase.ui.utile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘：收起键盘；attach 后监听键盘的弹出与收起（页面可见高度变小即为键盘高度）
 */
public class InputViewUtils {

    /**
     * Decor view of the attached activity; null until attach runs.
     */
    private View contentView;
    private boolean keyboardShowing;
    private KeyboardStateListener keyboardStateListener;

    /**
     * 开始监听 activity 的键盘
     */
    public void attach(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                // The height of the root view that lies below the visible frame. Example: with a
                // root of 2000 px and a visible bottom of 1200 this gives 800, which is more than
                // 2000 / 4 = 500, so the keyboard counts as shown with height 800. A bottom of
                // 1900 gives 100, which is not taken as a keyboard.
                int height = contentView.getRootView().getHeight() - rect.bottom;
                // 可见区域少了屏幕的 1/4 以上才算键盘
                boolean showing = height > contentView.getRootView().getHeight() / 4;
                // Layout passes run often, so passes that leave the state unchanged are dropped
                // and the listener hears only real changes.
                if (showing == keyboardShowing) {
                    return;
                }
                keyboardShowing = showing;
                if (keyboardStateListener != null) {
                    // A closing reports 0 rather than whatever small gap remains.
                    keyboardStateListener.onKeyboardStateChanged(showing, showing ? height : 0);
                }
            }
        });
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public void setKeyboardStateListener(KeyboardStateListener keyboardStateListener) {
        this.keyboardStateListener = keyboardStateListener;
    }

    /**
     * 收起 editText 的软键盘
     */
    public static void hideSoftInput(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 搜索框：单行，键盘右下角为搜索，按下收起键盘
     */
    public static void initEditText(final EditText editText) {
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, hides the keyboard, and returning true
                // consumes it so the default action does not run.
                hideSoftInput(editText);
                return true;
            }
        });
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean keyboardVisible, int height);
    }
}
