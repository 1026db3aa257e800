package com.netlib.request.listener;

/** Receives what a request brings back: its result code, data and messages, and download progress. */
public interface OnRequestBackListener {
    void onBack(int requestCode, Object result, String successMsg, String failMsg);

    void onBackProgress(int requestCode, String url, String netMsg, long total, long now);
}
