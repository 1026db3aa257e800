/*
 * ImageView subclass that creates a PhotoAttacher in its constructor and calls its update()
 * whenever the drawable or the laid-out frame changes, so the picture is fitted to the view again.
 */
package com.sydevo.ui.widget.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片控件（预览页和病历图片用），手势由 PhotoAttacher 处理
 */
public class PhotoImageView extends ImageView {
    private PhotoAttacher attacher;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用这里，那时 attacher 还没有创建
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        attacher.update();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The picture is refitted only when the bounds actually changed, so repeated layouts at
        // the same size keep the user's zoom and drag.
        if (changed) {
            attacher.update();
        }
        return changed;
    }
}
