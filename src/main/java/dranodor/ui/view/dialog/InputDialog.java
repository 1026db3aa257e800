/*
 * A dialog with a title and one text input. The setters only store values, and onStart copies them
 * into the views. Confirm passes the typed text to InputListener and leaves the dialog open, while
 * cancel closes it and reports the cancel.
 */
package dranodor.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.view.dialog.DialogActions;

import dranodor.R;

/**
 * 输入价格的弹窗: a title and one input. Confirm hands the text to the listener, which closes the
 * dialog when it accepts the price; cancel closes it.
 */
public class InputDialog extends DialogActions {
    private TextView titleTv;
    private EditText inputEt;
    private String title, text, hint;
    private InputListener onInputListener;

    public InputDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_input);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        inputEt = (EditText) findViewById(R.id.dialog_input_et);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here rather than in onCreate, so values given to the setters before each show appear
        // each time the dialog starts.
        titleTv.setText(title);
        inputEt.setText(text);
        inputEt.setHint(hint);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setInputText(String text) {
        this.text = text;
    }

    public void setInputHint(String hint) {
        // A hint clears any text set before it, so the field starts empty and the hint shows.
        this.text = null;
        this.hint = hint;
    }

    public void setOnInputListener(InputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm_tv) {
            onInputListener.onPriceConfirmed(inputEt.getText().toString());
            // Returns without dismiss, so a price the listener rejects leaves the dialog open for
            // another try.
            return;
        }
        // The cancel button is the only other view given this click listener.
        dismiss();
        onInputListener.onInputCanceled();
    }

    public interface InputListener {
        void onPriceConfirmed(String input);

        void onInputCanceled();
    }
}
