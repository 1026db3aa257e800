package modulebase.utile.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.Serializable;

import modulebase.ui.activity.BaseApplication;

/**
 * Starts screens. Arguments travel as the string extras "arg0", "arg1"… and a bean as the extra
 * "bean"; the screens read them with getStringExtra and getObjectExtra.
 */
public class ActivityNavigator {

    public static void startActivity(Class<?> cls, String... args) {
        startActivity(cls, (Serializable) null, args);
    }

    public static void startActivity(Class<?> cls, Serializable bean, String... args) {
        Context context = BaseApplication.appContext;
        Intent intent = new Intent(context, cls);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        for (int i = 0; args != null && i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        start(context, intent);
    }

    /**
     * Goes back to a screen already open, closing the screens above it.
     */
    public static void backToActivity(Class<?> cls) {
        Context context = BaseApplication.appContext;
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void startBrowser(String url) {
        start(BaseApplication.appContext, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(String phone) {
        start(BaseApplication.appContext, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens a local file in an app that shows its type (shared through the app's FileProvider).
     */
    public static void openFile(Activity activity, String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Opens the system settings page of this app, where permissions are granted.
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
