/*
 * Bound service that downloads one file. startDownload binds with the url and name extras. onBind
 * picks the target path, builds the OkHttp call and starts a worker thread, then returns a binder
 * whose getService exposes the instance. The worker streams into a ".l" temp file and posts
 * progress to the main thread, where it is stored and passed to the listener. setProgressListener
 * replays the stored value. Unbinding cancels the call, which makes the worker fail with an
 * IOException and delete the temp file.
 */
package modulebase.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.netlib.download.DownloadBean;
import com.netlib.download.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import modulebase.utile.helper.LogUtil;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 安装包下载服务：绑定时开始下载 url，存为“info.apk”，进度（百分比）交给 setProgressListener 的监听；解绑时停止
 */
public class DownloadServise extends Service {
    /**
     * Extra keys shared by startDownload, which writes them, and onBind, which reads them.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_INFO = "info";

    /**
     * Posting through the main looper means the progress fields and the listener are touched only
     * on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DownloadTask.OnProgressListener progressListener;
    private Call call;
    /** 最近一次进度：监听设上之前已有的进度在设上时补交 */
    private DownloadBean bean;
    /**
     * -1 means nothing has been posted yet, so setProgressListener has nothing to replay.
     */
    private float progress = -1;
    /**
     * Bytes per second, as computed by the worker.
     */
    private int netSpeed;

    /**
     * 绑定服务并下载
     * @param info 文件名（不含 .apk）
     */
    public static void startDownload(Context context, ServiceConnection conn, String url, String info) {
        Intent intent = new Intent(context, DownloadServise.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_INFO, info);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public static void stopDownload(Context context, ServiceConnection conn) {
        context.unbindService(conn);
    }

    public class DownloadBinder extends Binder {
        public DownloadServise getService() {
            return DownloadServise.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the file then
        // goes into internal storage.
        if (dir == null) dir = getFilesDir();
        dir.mkdirs();
        bean = new DownloadBean();
        // For example, info "app" gives "<dir>/app.apk".
        bean.path = new File(dir, intent.getStringExtra(KEY_INFO) + ".apk").getPath();
        call = new OkHttpClient().newCall(new Request.Builder().url(intent.getStringExtra(KEY_URL)).build());
        // call.execute blocks, so the download runs off the main thread.
        new Thread(new DownloadRunnable()).start();
        return new DownloadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cancelling makes a blocked execute or read throw an IOException, which the worker's
        // catch handles by deleting the temp file.
        if (call != null) call.cancel();
        return super.onUnbind(intent);
    }

    public void setProgressListener(DownloadTask.OnProgressListener listener) {
        this.progressListener = listener;
        if (listener != null && progress >= 0) {
            listener.onProgress(bean, progress, netSpeed);
        }
    }

    /** 在主线程交进度 */
    private void postProgress(final float value, final int speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress = value;
                netSpeed = speed;
                if (progressListener != null) {
                    progressListener.onProgress(bean, value, speed);
                }
            }
        });
    }

    class DownloadRunnable implements Runnable {
        @Override
        public void run() {
            File temp = new File(bean.path + ".l");
            long start = System.currentTimeMillis();
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    LogUtil.log("下载失败", response.code() + "");
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Integer percent, used only to limit posts. For example, done 4096 of
                        // total 8192 gives 50. An unknown length (-1) always gives 0, so only the
                        // first chunk posts until the rename.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // 100 只在文件写完改名后交
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            long ms = Math.max(1, System.currentTimeMillis() - start);
                            // Math.max(total, done) keeps the value at or below 100 if more bytes
                            // arrive than declared. The elapsed ms is clamped to 1 to avoid
                            // dividing by zero. For example, 1048576 bytes in 2000 ms give 524288
                            // bytes per second.
                            postProgress(done * 100f / Math.max(total, done), (int) (done * 1000 / ms));
                        }
                    }
                }
                File file = new File(bean.path);
                // An older file at the same path is removed so that the rename can take its place.
                // If the rename fails, no 100 is ever posted.
                file.delete();
                if (!temp.renameTo(file)) return;
                long ms = Math.max(1, System.currentTimeMillis() - start);
                // 100 is posted only here, so a listener seeing it can rely on the complete file
                // being at bean.path.
                postProgress(100f, (int) (done * 1000 / ms));
            } catch (IOException e) {
                // String.valueOf guards against a null exception message.
                LogUtil.log("下载失败", String.valueOf(e.getMessage()));
                temp.delete();
            }
        }
    }
}
