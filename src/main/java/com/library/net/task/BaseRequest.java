package com.library.net.task;

import android.os.Handler;
import android.os.Looper;

import com.netlib.request.listener.OnRequestBackListener;

/**
 * Base of every request: holds the screen's listener and hands it each result
 * (onBack) and each download progress step (onBackProgress).
 */
public abstract class BaseRequest {
    private OnRequestBackListener listener;
    private ProgressListener progressListener;

    public BaseRequest(OnRequestBackListener listener) {
        this.listener = listener;
    }

    /** The progress listener of this request. */
    public ProgressListener getListener() {
        return getProgressListener(false);
    }

    /**
     * The progress listener of this request, made on first use.
     *
     * @param upload true for upload progress, false for download progress; both reach onBackProgress
     */
    public ProgressListener getProgressListener(boolean upload) {
        if (progressListener == null) {
            progressListener = new ProgressListener();
        }
        return progressListener;
    }

    /**
     * Hands a result to the listener as onBack(status, data, msg, extra): the server's message
     * third, the caller's extra (its tag or group id) fourth.
     * Tagged results may come from a task thread (BaseCallCallback.start), so they are posted to
     * the main thread; the others arrive there already through Retrofit's callback executor.
     */
    public void onResult(final int status, final Object data, final String msg, final String extra, boolean tagged) {
        if (listener == null) {
            return;
        }
        if (tagged && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onBack(status, data, msg, extra);
                }
            });
            return;
        }
        listener.onBack(status, data, msg, extra);
    }

    /** Passes progress (code, key, file path, bytes done, bytes in all) to onBackProgress. */
    public class ProgressListener {
        public void onProgress(int code, String key, String path, long done, long total) {
            if (listener != null) {
                listener.onBackProgress(code, key, path, done, total);
            }
        }
    }
}
