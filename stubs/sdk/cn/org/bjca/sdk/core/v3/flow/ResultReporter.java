// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.flow.ResultReporter.
package cn.org.bjca.sdk.core.v3.flow;

import cn.org.bjca.sdk.core.kit.YWXListener;

/**
 * 把 SDK 页面（证书下载等）的结果交给打开页面的调用方，每次打开一次
 */
public final class ResultReporter {

    private static YWXListener listener;

    public static void setListener(YWXListener ywxListener) {
        listener = ywxListener;
    }

    public static void report(String json) {
        YWXListener target = listener;
        listener = null;
        if (target != null) {
            target.callback(json);
        }
    }
}
