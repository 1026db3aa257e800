/*
 * Holds one static helper that dismisses the current activity's soft keyboard through the input
 * method service.
 */
package com.sydevo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 打开选图、预览界面前对发起界面的处理
 */
public class ActivityUtils {

    /**
     * 收起发起界面的软键盘，免得它留在选图界面上面
     */
    public static void attach(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
