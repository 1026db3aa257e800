package com.netlib.download;

/** A download; its listener is told the progress in percent and the speed. */
public class DownloadTask {

    public interface OnProgressListener {
        void onProgress(DownloadBean bean, float progress, int netSpeed);
    }
}
