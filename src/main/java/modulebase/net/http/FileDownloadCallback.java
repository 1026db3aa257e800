/*
 * Streams a Retrofit download body to disk and reports progress to the request's listener on the
 * Handler's thread. Data goes first to filePath plus ".l", which is appended to when it already
 * has content, and the file is renamed to filePath once the bytes written in this response reach
 * the body's content length. status moves from 0 (not started) to 1 (writing) to 2 (done), and
 * together with cancelled it decides whether onCancel or the read loop reports cancellation.
 * setPaths must supply key and filePath before saveResponse runs.
 */
package modulebase.net.http;

import android.os.Handler;

import com.library.net.task.BaseCallCallback;
import com.library.net.task.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileDownloadCallback extends BaseCallCallback<ResponseBody> {
    private int status;
    private boolean cancelled;
    private String filePath;
    private String key;
    /**
     * new Handler() binds to the Looper of the thread that constructs this callback, so progress
     * reports run there; constructing it on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    public FileDownloadCallback(BaseRequest listener, Call<ResponseBody> call) {
        super(call);
        this.listener = listener;
    }

    private void postProgress(BaseRequest.ProgressListener callback, int status, String key, String filePath, long length, long contentLength) {
        handler.post(new ProgressRunnable(callback, status, key, filePath, length, contentLength));
    }

    private void notifyCancelled() {
        // Code 5 signals cancellation, with both byte counts sent as zero.
        postProgress(listener.getListener(), 5, key, filePath, 0, 0);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPaths(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    @Override
    protected void onCancel(Call<ResponseBody> c) {
        super.onCancel(c);
        // Repeated cancels are ignored. Once saving has finished (status 2) nothing is reported;
        // while writing (status 1) only the flag is set, and the read loop reports code 5 on its
        // next chunk.
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (status == 2) {
            return;
        }
        if (status == 0) {
            notifyCancelled();
        }
    }

    @Override
    public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        saveResponse(response);
    }

    public void startCall(Call<ResponseBody> call) {
        start();
    }

    protected void saveResponse(Response<ResponseBody> response) {
        if (cancelled) {
            return;
        }
        status = 1;
        // Writing to a side file keeps filePath absent until the download is complete.
        String path = filePath + ".l";
        File file = new File(path);
        ResponseBody body = response.body();
        BaseRequest.ProgressListener callback = listener.getProgressListener(false);
        if (body == null) {
            postProgress(callback, 4, key, filePath, 0, 0);
            return;
        } else {
            InputStream in = body.byteStream();
            long contentLength = body.contentLength();
            // A non-empty partial file is appended to, so a resumed response continues it; length
            // still counts only the bytes of this response.
            boolean append = file.exists() && file.length() > 0;
            long length = 0;
            OutputStream out = null;
            try {
                out = new FileOutputStream(file, append);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (cancelled) {
                        notifyCancelled();
                        break;
                    }
                    out.write(buffer, 0, len);
                    length += len;
                    // Completion is exact equality: with contentLength 2048 and 1024-byte reads,
                    // the second chunk renames the file and posts code 3. OkHttp reports -1 for an
                    // unknown length, in which case every chunk posts code 2 and no rename
                    // happens.
                    if (length == contentLength) {
                        file.renameTo(new File(filePath));
                        postProgress(callback, 3, key, filePath, length, contentLength);
                    } else {
                        postProgress(callback, 2, key, filePath, length, contentLength);
                    }
                }
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Code 4 reports an I/O failure along with the bytes written so far; status still
                // becomes 2 afterwards.
                postProgress(callback, 4, key, filePath, length, contentLength);
            } finally {
                // Closing again in finally covers the paths that leave the try block early.
                closeQuietly(out);
                closeQuietly(in);
            }
        }
        status = 2;
    }

    /**
     * Carries one progress report to the Handler's thread; the constructor's arguments reach
     * onProgress in the same order they were passed.
     */
    class ProgressRunnable implements Runnable {
        private String savePath;
        private String message;
        private BaseRequest.ProgressListener callback;
        private long downloaded;
        private long total;
        private int code;

        private ProgressRunnable(BaseRequest.ProgressListener callback, int code, String savePath, String message, long downloaded, long total) {
            this.callback = callback;
            this.code = code;
            this.savePath = savePath;
            this.message = message;
            this.downloaded = downloaded;
            this.total = total;
        }

        @Override
        public void run() {
            callback.onProgress(code, savePath, message, downloaded, total);
        }
    }
}
