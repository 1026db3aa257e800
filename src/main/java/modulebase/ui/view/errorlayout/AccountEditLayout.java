/*
 * A single-line input with a red error line beneath it that stays hidden until setErrorMsg shows
 * it. The built-in watcher hides the error again on the next text change, so it lasts only until
 * the user edits. Watchers from setOnTextChangeListener are added beside this one, not in its
 * place.
 */
package modulebase.ui.view.errorlayout;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 账号输入框：输入框下面显示错误提示，再输入时提示消失
 */
public class AccountEditLayout extends LinearLayout {

    private EditText editText;
    private TextView errorTv;

    public AccountEditLayout(Context context) {
        this(context, null);
    }

    public AccountEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorTv = new TextView(context);
        errorTv.setTextColor(0xFFF15A4A);
        errorTv.setVisibility(GONE);
        addView(errorTv);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any change, including setText from code, so setting text after
                // setErrorMsg also hides the error.
                errorTv.setVisibility(GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @param type 2 为密码输入，其他为普通文字
     */
    public void setEditHint(int type, String hint) {
        // Any type other than 2 gets plain text. The input type is replaced on each call, not
        // combined with the old one.
        editText.setInputType(type == 2
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        editText.setHint(hint);
    }

    /**
     * 输入的文字
     */
    public String getEditText() {
        return editText.getText().toString();
    }

    public void setErrorMsg(String msg) {
        errorTv.setText(msg);
        errorTv.setVisibility(VISIBLE);
    }

    public void setOnTextChangeListener(TextWatcher watcher) {
        // Adds rather than replaces, so calling it twice registers two watchers.
        editText.addTextChangedListener(watcher);
    }
}
