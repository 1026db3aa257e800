/*
 * A progress dialog. The message, status and bar values are kept in fields and written to the
 * views by fillViews, both when the views are created and after each setter, so they may be set
 * before or after show. The cancel button reports onDialogBack(200, 2) but does not dismiss the
 * dialog; closing it is left to the listener.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import modulebase.R;

/**
 * 进度弹窗：文字、状态和进度条；取消按钮回传 (200, 2)
 */
public class ProgressDialog extends DialogActions {
    private TextView msgTv, statusTv;
    private ProgressBar progressPb;
    private String msg, status;
    private int total, progress;

    /**
     * 宿主实现 DialogListener 时由它接收取消
     */
    public ProgressDialog(Context context) {
        super(context, R.style.WaitingDialog);
        // A host that implements DialogListener receives the cancel with no further call; any
        // other host must call setOnDialogBackListener.
        if (context instanceof DialogListener) {
            setOnDialogBackListener((DialogListener) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_progress);
        msgTv = (TextView) findViewById(R.id.dialog_msg_tv);
        statusTv = (TextView) findViewById(R.id.dialog_status_tv);
        progressPb = (ProgressBar) findViewById(R.id.dialog_pb);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        fillViews();
    }

    private void fillViews() {
        // Before onCreate the views are null, so values stay in the fields until onCreate calls
        // this method.
        if (msgTv == null) return;
        msgTv.setText(msg);
        statusTv.setText(status);
        // Example: showProgress(200, 50) shows the bar a quarter full.
        progressPb.setMax(total);
        progressPb.setProgress(progress);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        fillViews();
    }

    public void setStatus(String status) {
        this.status = status;
        fillViews();
    }

    public void showProgress(int total, int progress) {
        this.total = total;
        this.progress = progress;
        fillViews();
    }

    @Override
    public void onClick(View v) {
        if (onDialogBackListener != null) {
            // Sent with no message, and the dialog stays open.
            onDialogBackListener.onDialogBack(200, 2);
        }
    }
}
