/*
 * Provides a base for screens that fetch a file to filePath and report back through the
 * onDownComplete and onDownStop hooks. setData must be called before onDownload. Type "1" asks for
 * confirmation and then downloads from a URL, "2" decodes Base64 content on a thread and writes
 * it, and "3" downloads right away. Every outcome goes through handleMessage: message 1 means
 * complete, message 2 becomes onDownStop(3) after a failed write, and message 3 becomes
 * onDownStop(4) after a download error. An existing file skips straight to completion.
 */
package modulebase.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import java.io.File;

import modulebase.net.download.FileDownloader;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.dialog.ProgressDialog;
import modulebase.utile.helper.BitmapSaver;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.PermissionList;
import modulebase.utile.helper.PermissionManager;
import modulebase.utile.helper.ToastUtil;

public class MBaseDownActivity extends MBaseNormalBar {
    private ProgressDialog uploadProgress;
    private FileDownloader downloadManager;
    private HintDialog dialogHint;

    private String type;
    /**
     * For types "1" and "3" this is the download URL. For type "2" it is the Base64 content of the
     * file itself.
     */
    private String data;
    private String filePath;
    private String fileName;

    protected void setData(String type, String data, String filename) {
        this.type = type;
        this.data = data;
        this.fileName = filename;
        // The default location is under BitmapSaver.fileDir. setFilePath can replace it after this
        // call.
        filePath = BitmapSaver.fileDir + "/" + filename;
    }

    protected void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    protected void onDownload(String msg) {
        // A file name is required. Without one, the page shows a toast and closes.
        if (TextUtils.isEmpty(this.fileName)) {
            ToastUtil.showToast("请设置文件名称");
            finish();
            return;
        }
        LogUtil.log(filePath);
        File file = new File(filePath);
        // An existing file counts as finished. Its contents are not checked.
        if (file.exists()) {//已存在不在重复下载
            getHandler().sendEmptyMessage(1);
            return;
        }
        File dir = new File(file.getParent());
        // The parent directory is created before any branch writes into it.
        if (!dir.exists()) dir.mkdirs();
        dialogHint = new HintDialog(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
        // Any type other than "1", "2" or "3" builds the hint dialog but neither shows it nor
        // downloads.
        switch (type) {
            case "1"://情况1
                dialogHint.setMsg("提示", msg);
                dialogHint.setCanceledOnTouchOutside(false);
                dialogHint.setButtons("取消", "下载");
                dialogHint.show();
                LogUtil.log("下载地址：" + data);
                break;
            case "2"://情况2
                new DownloadThread(data).start();
                break;
            case "3"://情况3
                onDownloadReq();
                break;
        }
    }

    class DownloadThread extends Thread {
        private String dataUrl;

        public DownloadThread(String url) {
            this.dataUrl = url;
        }

        @Override
        public void run() {
            // Decoding runs off the main thread. Results go back through the handler because the
            // UI cannot be touched from here.
            byte[] decode = Base64.decode(dataUrl, Base64.DEFAULT);
            if (!writeFile(decode)) {
                getHandler().sendEmptyMessage(2);
            } else {
                getHandler().sendEmptyMessage(1);
            }
        }

        private boolean writeFile(byte[] bytes) {
            if (bytes == null) return false;
            // The permission is checked on this thread. If it is not granted, the write reports
            // false and message 2 follows.
            if (!writePermission()) return false;
            boolean isWrite = BitmapSaver.writeFile(new File(filePath).getParent(), fileName, bytes);
            LogUtil.log("文件写入：" + isWrite);
            return isWrite;
        }
    }

    //权限申请
    protected boolean writePermission() {
        int write = PermissionManager.getInstance().requestPermissions(this, 900, PermissionList.STORAGE);
        // A return value of 0 is treated as granted. Any other value shows a toast and reports
        // false.
        if (write != 0) {
            ToastUtil.showToast("请开启写入权限");
        }
        return write == 0;
    }

    @Override
    public void onDialogBack(int requestCode, int type, String... msg) {
        // Request 200 with type 2 cancels the running download and stops with mode 2. Otherwise
        // type 1 closes the hint and stops with mode 1, and type 2 closes it and starts the
        // download.
        if (200 == requestCode && type == 2) {
            downloadManager.cancel();
            uploadProgress.dismiss();
            onDownStop(2);
        } else if (type == 1) {
            dialogHint.dismiss();
            onDownStop(1);
        } else if (type == 2) {
            dialogHint.dismiss();
            onDownloadReq();
        }
    }

    //关闭页面
    //mode 1 -弹出框隐藏 2-下载失败
    protected void onDownStop(int mode) {

    }

    //下载完成
    protected void onDownComplete(String path) {

    }

    //下载状态
    @Override
    public void onBackProgress(int requestCode, String url, String msg, long total, long now) {
        // FileDownloader reports its stages through this callback. Codes 1 to 4 update the status
        // text, and codes 3 and 4 also post to the handler.
        switch (requestCode) {
            case 1://进度
                uploadProgress.setStatus("正在下载");
                break;
            case 2://进度
                // Byte counts are cast to int, so sizes above Integer.MAX_VALUE wrap.
                uploadProgress.showProgress((int) total, (int) now);
                break;
            case 3://下载完成
                uploadProgress.setStatus("下载完成");
                getHandler().sendEmptyMessage(1);
                break;
            case 4://下载出错
                uploadProgress.setStatus("下载出错");
                // The one-second delay leaves "下载出错" visible before handleMessage closes the
                // dialog.
                getHandler().sendEmptyMessageDelayed(3, 1000);
                break;
        }
    }

    private void onDownloadReq() {
        // The downloader and the progress dialog are created together once and reused. setPaths
        // then applies the current data and filePath on every call.
        if (downloadManager == null) {
            downloadManager = new FileDownloader(this);
            uploadProgress = new ProgressDialog(this);
            uploadProgress.setCanceledOnTouchOutside(false);
        }
        uploadProgress.setMsg("正在连接...");
        uploadProgress.show();
        downloadManager.setPaths(data, filePath);
        downloadManager.execute();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is closed for every message. It is still null when only the Base64 path or
        // the existing-file shortcut has run.
        if (uploadProgress != null) {
            uploadProgress.dismiss();
        }
        switch (msg.what) {
            case 1:
                onDownComplete(filePath);
                break;
            case 2:
                onDownStop(3);
                break;
            case 3:
                onDownStop(4);
                break;
        }
    }
}
