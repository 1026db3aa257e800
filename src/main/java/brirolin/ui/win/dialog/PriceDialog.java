/*
 * A single-field input dialog: callers set the title, hint, unit and input type. A PriceListener
 * receives every edit as a parsed number, then either the confirmed text or, on cancel, the parsed
 * number.
 */
package brirolin.ui.win.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;

import brirolin.R;

import modulebase.ui.view.dialog.DialogActions;

/**
 * 输入数字的弹窗（价格、次数）：确定时 onInputText，取消时 onCancel
 */
public class PriceDialog extends DialogActions {
    private TextView titleTv;
    private EditText inputEt;
    private TextView unitTv;
    private PriceListener listener;

    public PriceDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.brirolin_dialog_price);
        titleTv = (TextView) findViewById(R.id.price_title_tv);
        inputEt = (EditText) findViewById(R.id.price_et);
        unitTv = (TextView) findViewById(R.id.price_unit_tv);
        findViewById(R.id.price_cancel_tv).setOnClickListener(this);
        findViewById(R.id.price_confirm_tv).setOnClickListener(this);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before setListener is called are not reported.
                if (listener != null) {
                    // Every edit is reported with its parsed value, falling back to 0: "12" gives
                    // 12, and "" or "abc" gives 0.
                    listener.afterPriceChanged(s, NumberParser.parseInt(s.toString(), 0));
                }
            }
        });
    }

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    /**
     * @param title 标题
     * @param hint  输入框提示
     * @param unit  单位
     */
    public void setContent(String title, String hint, String unit) {
        titleTv.setText(title);
        inputEt.setHint(hint);
        // Clearing the text lets one dialog be reused for another value without the old entry.
        inputEt.setText("");
        unitTv.setText(unit);
    }

    //输入类型，如 InputType.TYPE_CLASS_PHONE (3)
    public void setInputType(int type) {
        inputEt.setInputType(type);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any click, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // The text is trimmed, so " 15 " is reported as "15".
        String text = inputEt.getText().toString().trim();
        if (v.getId() == R.id.price_confirm_tv) {
            // Confirm reports the raw text, unparsed, with button type 2.
            listener.onInputText(text, 2);
        } else {
            // Any other click, here the cancel button, reports the parsed number instead, which is
            // 0 when the text is empty or not a number.
            listener.onCancel(NumberParser.parseInt(text, 0));
        }
    }

    public interface PriceListener {
        void onInputText(String text, int btnType);

        void afterPriceChanged(Editable editable, int value);

        void onCancel(int value);
    }
}
