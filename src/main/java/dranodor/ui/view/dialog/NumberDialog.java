/*
 * A dialog with an editable number between two fixed labels. setNumberText stores the three parts
 * and onStart applies them. Both buttons close the dialog before calling NumberDialogListener,
 * with confirm sending the raw text.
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
 * 患者可回复条数: "prefix [number] suffix" with the number editable.
 */
public class NumberDialog extends DialogActions {
    private TextView prefixTv, suffixTv;
    private EditText numberEt;
    private String prefix, number, suffix;
    private NumberDialogListener onNumberListener;

    public NumberDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_number);
        prefixTv = (TextView) findViewById(R.id.number_prefix_tv);
        numberEt = (EditText) findViewById(R.id.number_et);
        suffixTv = (TextView) findViewById(R.id.number_suffix_tv);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        prefixTv.setText(prefix);
        // The number is shown as given, and the field may be edited freely before confirm.
        numberEt.setText(number);
        suffixTv.setText(suffix);
    }

    public void setNumberText(String prefix, String number, String suffix) {
        this.prefix = prefix;
        this.number = number;
        this.suffix = suffix;
    }

    public void setOnNumberListener(NumberDialogListener onNumberListener) {
        this.onNumberListener = onNumberListener;
    }

    @Override
    public void onClick(View v) {
        // Closes first for both buttons, so the listener runs after the dialog is gone.
        dismiss();
        if (v.getId() == R.id.dialog_confirm_tv) {
            // The text is passed unparsed and may be empty; isAll is always 0 from this dialog.
            onNumberListener.onReplyNumberConfirmed(numberEt.getText().toString(), 0);
        } else {
            onNumberListener.onReplyNumberCanceled();
        }
    }

    public interface NumberDialogListener {
        /** @param isAll 0: the number applies to each consult */
        void onReplyNumberConfirmed(String value, int isAll);

        void onReplyNumberCanceled();
    }
}
