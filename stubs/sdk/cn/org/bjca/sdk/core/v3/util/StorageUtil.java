// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.util.StorageUtil.
package cn.org.bjca.sdk.core.v3.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * SDK 页面的 Context：字体大小不随系统设置缩放
 */
public final class StorageUtil {

    public static Context wrapContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (config.fontScale == 1f) {
            return context;
        }
        config.fontScale = 1f;
        return context.createConfigurationContext(config);
    }
}
