/*
 * Shows the result of a version check using the hint layout with its title hidden. setUpdateInfo
 * stores the type, the server's AppRes and the current version name; onStart builds the text and
 * buttons from them, so it must be called before show. Type 2 offers cancel and 更新, and 更新 opens
 * MBaseAppUpdateActivity with the download url, version and description. Any other type shows the
 * current version with a single 确定 button. Every tap dismisses the dialog.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.net.res.app.AppRes;
import modulebase.ui.activity.MBaseAppUpdateActivity;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 版本更新弹窗。type 1：已是最新版本（显示当前版本名）；type 2：有新版本，"更新" 打开下载页
 */
public class UpdateDialog extends DialogActions {
    private TextView msgTv, cancelTv, confirmTv;
    private int type;
    private AppRes appRes;
    private String versionName;

    public UpdateDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_dialog_hint);
        msgTv = (TextView) findViewById(R.id.dialog_msg_tv);
        cancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        findViewById(R.id.dialog_title_tv).setVisibility(View.GONE);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (type == 2) {
            // A null description shows as nothing instead of "null"; appRes must be set for type
            // 2.
            msgTv.setText("发现新版本：" + appRes.appVersion + "\n" + (appRes.appDesc == null ? "" : appRes.appDesc));
            cancelTv.setVisibility(View.VISIBLE);
            confirmTv.setText("更新");
        } else {
            msgTv.setText("当前已是最新版本：" + versionName);
            cancelTv.setVisibility(View.GONE);
            confirmTv.setText("确定");
        }
    }

    public void setUpdateInfo(int type, AppRes appRes, String versionName) {
        this.type = type;
        this.appRes = appRes;
        this.versionName = versionName;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel, or confirm outside type 2, only closes the dialog.
        if (type == 2 && v.getId() == R.id.dialog_confirm_tv) {
            ActivityNavigator.startActivity(MBaseAppUpdateActivity.class, appRes.appUrl, appRes.appVersion, appRes.appDesc);
        }
    }
}
