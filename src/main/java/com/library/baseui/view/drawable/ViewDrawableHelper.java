/*
 * Loads a drawable resource, sizes it to its intrinsic width and height and makes it the only
 * compound drawable of a TextView, replacing the text as well when text is given.
 */
package com.library.baseui.view.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 给 TextView 设置一侧的图标（side：0 左，1 上，2 右，3 下），text 不为空时同时设置文字
 */
public class ViewDrawableHelper {

    public static void setDrawable(Context context, TextView view, int res, String text, int side) {
        Drawable drawable = context.getResources().getDrawable(res);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = new Drawable[4];
        // The other three slots stay null, so a drawable already on another side is removed; a
        // side outside 0–3 throws ArrayIndexOutOfBoundsException.
        drawables[side] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }
}
