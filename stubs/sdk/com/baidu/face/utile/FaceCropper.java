// Stand-in for the Baidu face SDK's com.baidu.face.utile.FaceCropper.
package com.baidu.face.utile;

import android.graphics.Rect;

/**
 * 从 ARGB 像素中裁出一块
 */
public class FaceCropper {

    /**
     * The pixels of rect out of an image width pixels wide, row by row (rect.width() a row).
     */
    public static int[] crop(int[] argb, int width, Rect rect) {
        int[] out = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            System.arraycopy(argb, (rect.top + y) * width + rect.left, out, y * rect.width(), rect.width());
        }
        return out;
    }
}
