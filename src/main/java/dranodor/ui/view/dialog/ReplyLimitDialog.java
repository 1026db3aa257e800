/*
 * A dialog offering a reply limit of 5, 10 or 20, an option to type a number, and cancel. Each of
 * the five registered buttons closes the dialog and then calls one method of ReplyLimitListener.
 */
package dranodor.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import modulebase.ui.view.dialog.DialogActions;

import dranodor.R;

/**
 * 限制患者回复条数: pick 5, 10 or 20 replies, or choose to type a number.
 */
public class ReplyLimitDialog extends DialogActions {
    private ReplyLimitListener onReplyLimitListener;

    public ReplyLimitDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_reply_limit);
        findViewById(R.id.limit_5_tv).setOnClickListener(this);
        findViewById(R.id.limit_10_tv).setOnClickListener(this);
        findViewById(R.id.limit_20_tv).setOnClickListener(this);
        findViewById(R.id.limit_edit_tv).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
    }

    public void setOnReplyLimitListener(ReplyLimitListener onReplyLimitListener) {
        this.onReplyLimitListener = onReplyLimitListener;
    }

    @Override
    public void onClick(View v) {
        // Runs before every callback, so whatever the listener does happens after this dialog has
        // closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.limit_5_tv) {
            onReplyLimitListener.onLimitConfirmed(5);
        } else if (id == R.id.limit_10_tv) {
            onReplyLimitListener.onLimitConfirmed(10);
        } else if (id == R.id.limit_20_tv) {
            onReplyLimitListener.onLimitConfirmed(20);
        } else if (id == R.id.limit_edit_tv) {
            onReplyLimitListener.onLimitEditRequested();
        } else {
            // Only the cancel button reaches this branch, since it is the last view given this
            // click listener.
            onReplyLimitListener.onLimitCanceled();
        }
    }

    public interface ReplyLimitListener {
        void onLimitConfirmed(int per);

        void onLimitEditRequested();

        void onLimitCanceled();
    }
}
