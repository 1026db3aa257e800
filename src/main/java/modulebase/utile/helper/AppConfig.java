package modulebase.utile.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * What the app knows of itself, read once at start (init): its version name and code from the
 * package, whether it is a test (debuggable) build, and the screen's size and density.
 */
public class AppConfig {
    private static AppConfig instance;
    private String versionName;
    private String versionCode;
    private boolean testEnv;
    private DisplayMetrics metrics;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        testEnv = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        metrics = context.getResources().getDisplayMetrics();
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public int getScreenWidth() {
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public int dpToPx(int dp) {
        return metrics == null ? dp : Math.round(dp * metrics.density);
    }
}
