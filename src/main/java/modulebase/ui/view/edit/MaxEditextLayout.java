/*
 * Builds in code a vertical pair: a multi-line EditText with a counter TextView under it that
 * shows typed/maximum characters. Every text change runs updateCount through afterTextChanged.
 * setMaxLength both installs a LengthFilter and refreshes the counter, so the display follows the
 * limit. Until setMaxLength is called, maxLength is 0: the counter reads "n/0" and no filter caps
 * input.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 限字数的多行输入框，右下角显示 已输入/最多 字数
 */
public class MaxEditextLayout extends LinearLayout {

    private EditText editText;
    private TextView countTv;
    /**
     * Used only for the counter text; the LengthFilter set with it is what caps input.
     */
    private int maxLength;

    public MaxEditextLayout(Context context) {
        this(context, null);
    }

    public MaxEditextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // Top-start gravity with at least three lines makes the text start at the top-left, like a
        // note box.
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countTv = new TextView(context);
        countTv.setGravity(Gravity.END);
        addView(countTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText, so the counter also follows text set
                // in code.
                updateCount();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // setFilters replaces any filters already on the field, so this is the only one.
        // LengthFilter acts only on new input, so 10 chars already typed stay after setting a max
        // of 5, and the counter reads "10/5".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCount();
    }

    public void setMaxLines(int maxLines) {
        editText.setMaxLines(maxLines);
    }

    /**
     * 文字颜色
     */
    public void setColor(int color) {
        editText.setTextColor(color);
    }

    public void setHintColor(int color) {
        editText.setHintTextColor(color);
    }

    /**
     * 文字大小，单位 sp
     */
    public void setEditTextSize(int size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 输入框内边距，单位 dp
     */
    public void setEditPadding(int horizontal, int vertical) {
        float density = getResources().getDisplayMetrics().density;
        // dp times density, truncated: 15 dp at density 2.75 gives 41 px.
        int h = (int) (horizontal * density);
        int v = (int) (vertical * density);
        editText.setPadding(h, v, h, v);
    }

    /**
     * 刷新字数
     */
    public void updateCount() {
        // Counts the chars now in the field, e.g. 12 chars with a max of 200 reads "12/200".
        countTv.setText(editText.length() + "/" + maxLength);
    }
}
