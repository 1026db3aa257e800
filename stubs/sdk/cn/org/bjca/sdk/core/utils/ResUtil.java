// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.ResUtil.
package cn.org.bjca.sdk.core.utils;

import android.content.Context;

/**
 * 按资源名取应用包里的资源 id（没有时为 0）
 */
public final class ResUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getMipmapId(Context context, String name) {
        return get(context, name, "mipmap");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }
}
