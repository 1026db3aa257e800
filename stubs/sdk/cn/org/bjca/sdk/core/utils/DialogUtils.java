// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.DialogUtils.
package cn.org.bjca.sdk.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 加载框（同一时间一个）和软键盘
 */
public final class DialogUtils {

    private static ProgressDialog loading;

    public static void showLoading(Context context) {
        closeLoading();
        loading = new ProgressDialog(context);
        loading.setCancelable(false);
        loading.show();
    }

    public static void closeLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public static void closeSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
