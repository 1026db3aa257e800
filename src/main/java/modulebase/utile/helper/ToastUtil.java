/*
 * Shows one toast at a time using the application context. Each call cancels and drops the
 * previous toast, then builds a new one. Resource ids are resolved through
 * BaseApplication.appContext, the default gravity is BOTTOM with a 100-pixel offset, and any
 * exception while building the toast is swallowed.
 */
package modulebase.utile.helper;

import android.view.Gravity;
import android.widget.Toast;

import modulebase.ui.activity.BaseApplication;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(int resId){
        showToast(resId,Gravity.BOTTOM);
    }

    public static void showToast(int resId, int gravity) {
        showToast(BaseApplication.appContext.getString(resId),gravity);
    }

    public static void showToast(String text) {
        showToast(text,Gravity.BOTTOM);
    }

    public static void showToast(String text, int gravity) {
        if (toast == null) {
            try {
                toast = Toast.makeText(BaseApplication.appContext, text, Toast.LENGTH_SHORT);
                // Only BOTTOM gets the 100-pixel vertical offset; every other gravity uses zero
                // offsets.
                if (gravity == Gravity.BOTTOM)
                    toast.setGravity(gravity, 0, 100);
                else
                    toast.setGravity(gravity, 0, 0);
                toast.show();
            } catch (Exception e) {
            }
        } else {
            // After cancelling, toast is null, so the recursive call takes the creation branch and
            // recursion goes only one level deep.
            toast.cancel();
            toast = null;
            showToast(text,gravity);
        }

    }

}
