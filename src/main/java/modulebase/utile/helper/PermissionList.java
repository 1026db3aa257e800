package modulebase.utile.helper;

import android.Manifest;

/**
 * 常用权限组
 */
public class PermissionList {
    /** 存储读写 */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
