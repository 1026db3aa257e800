// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.model.LogModel.
package cn.org.bjca.sdk.core.inner.model;

import android.util.Log;

/**
 * 错误记录，写入设备日志
 */
public final class LogModel {

    private static final LogModel instance = new LogModel();

    public static LogModel getInstance() {
        return instance;
    }

    public void record(String status, String msg, String detail) {
        Log.w("YWX", status + " " + msg + " " + detail);
    }
}
