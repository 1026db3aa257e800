// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.permission.PermissionChecker.
package cn.org.bjca.sdk.core.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * SDK 页面需要的运行时权限
 */
public class PermissionChecker {

    /**
     * The stand-in SDK reads nothing behind a runtime permission, so it asks for none.
     */
    public static String[] permissions = new String[0];

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermissions(String... names) {
        for (String name : names) {
            if (context.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
