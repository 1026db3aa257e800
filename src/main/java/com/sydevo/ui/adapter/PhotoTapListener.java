/*
 * Callback that a preview page uses to report a tap on its photo.
 */
package com.sydevo.ui.adapter;

import android.view.View;

/**
 * 预览页里点击图片的回调；x、y 是点击处在图片上的相对位置（0~1）
 */
public interface PhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
