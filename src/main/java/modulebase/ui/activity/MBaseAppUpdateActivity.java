/*
 * Runs the in-app update screen. It reads the download URL, version and notes from extras
 * arg0–arg2 and starts DownloadServise with a ServiceConnection. Once bound, the connection
 * attaches a ProgressListener that drives the progress bar and text. The first callback whose
 * truncated progress equals 100 launches the APK install intent. A tap on the other-link view
 * opens the same URL in a browser instead. onDestroy stops the download with the same connection
 * object.
 */
package modulebase.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netlib.download.DownloadBean;
import com.netlib.download.DownloadTask;

import java.io.File;

import modulebase.R;
import modulebase.service.DownloadServise;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;

public class MBaseAppUpdateActivity extends MBaseNormalBar {
    private TextView updateProgressTv;
    private ProgressBar updatePb;
    private String url;
    private DownloadConnection conn;
    private DownloadBean sysDownBean;
    /**
     * Set on the first 100% callback so that repeated 100 reports start the installer only once.
     */
    private boolean installStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_app_update);
        setBarBack();
        setBarColor();
        setBarTvText(1, "更新下载");
        url = getStringExtra("arg0");
        String versions = getStringExtra("arg1");
        String msg = getStringExtra("arg2");
        TextView updateVersionsTv = (TextView) findViewById(R.id.update_versions_tv);
        updatePb = (ProgressBar) findViewById(R.id.update_pb);
        TextView updateMsgTv = (TextView) findViewById(R.id.update_msg_tv);
        updateProgressTv = (TextView) findViewById(R.id.update_progress_tv);
        findViewById(R.id.update_other_tv).setOnClickListener(this);
        updateVersionsTv.setText("新版本：" + versions);
        updateMsgTv.setText(msg);
        // The maximum of 100 matches the percent values from the listener. Starting at 1 shows a
        // sliver before the first callback arrives.
        updatePb.setMax(100);
        updatePb.setProgress(1);
        onUpdate();
    }

    private void onUpdate() {
        // Kept in a field because onDestroy must pass this same connection to stopDownload.
        conn = new DownloadConnection();
        String info = getString(R.string.app_name);
        DownloadServise.startDownload(this, conn, url, info);
    }

    @Override
    protected void onClick(int id) {
        // Only update_other_tv has this activity as its listener, so every click here opens the
        // URL in the browser.
        ActivityNavigator.startBrowser(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onDownloadComplete(DownloadBean bean) {
        // Stored for onInstall to read. Both SDK branches install immediately.
        sysDownBean = bean;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onInstall();
        } else {
            onInstall();
        }
    }

    //安装
    private void onInstall() {
        String filePath = sysDownBean.path;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is set so the installer opens as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), new File(filePath));
        } else {
            uri = Uri.parse("file://" + filePath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        LogUtil.log("安装", uri.toString());
        startActivity(intent);
        // Cleared after launch. A later install needs a new completed download.
        sysDownBean = null;
    }

    class ProgressListener implements DownloadTask.OnProgressListener {
        @Override
        public void onProgress(DownloadBean bean, float progress, int netSpeed) {
            // The fraction is truncated, so 99.7 becomes 99. The install waits until the listener
            // reports 100.0 or more.
            int pro = (int) progress;
            LogUtil.log("进度:" + pro + " progress:" + progress);
            updatePb.setProgress(pro);
            updateProgressTv.setText(pro + "/" + 100);
            if (pro == 100 && !installStarted) {
                installStarted = true;
                onDownloadComplete(bean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        DownloadServise.stopDownload(this, conn);
        super.onDestroy();
    }

    class DownloadConnection implements ServiceConnection {
        private DownloadServise downloadService;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Progress only starts flowing once the binder is connected and this listener is
            // attached.
            downloadService = ((DownloadServise.DownloadBinder) service).getService();
            downloadService.setProgressListener(new ProgressListener());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
