package mpat.cache;

import java.io.File;

import modulebase.ui.activity.BaseApplication;

/**
 * 临时文件缓存：应用的缓存目录（录音、图片等临时文件）
 */
public class CacheCleaner {

    /**
     * Deletes everything under the app's cache folder; the folder itself stays.
     */
    public static void clear() {
        delete(BaseApplication.appContext.getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
