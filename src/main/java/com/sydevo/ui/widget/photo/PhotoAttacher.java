/*
 * Turns an ImageView into a zoomable, draggable photo viewer by driving its image matrix.
 * baseMatrix fits the picture into the view, and suppMatrix holds the user's pinch and drag on top
 * of it. Every gesture ends in applyMatrix, which combines the two, pulls the picture back inside
 * the view and hands the result to the ImageView. update() resets both matrices and must run
 * whenever the drawable or the view size changes.
 */
package com.sydevo.ui.widget.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动和点击：图片先居中完整显示，可放大到 MAX_SCALE 倍，
 * 拖动时不让图片边缘离开控件。
 */
public class PhotoAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    // 居中完整显示的矩阵
    private final Matrix baseMatrix = new Matrix();
    // 用户缩放、拖动的矩阵
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnPhotoTapListener onPhotoTapListener;

    /**
     * 点击图片的回调，x、y 是点击处在图片上的相对位置（0~1）
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX scale type is needed for setImageMatrix to take effect, and the attacher also
        // takes over the view's touch listener.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在 1 ~ MAX_SCALE 倍之间
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                // Example of the clamp: at scale 3 a raw factor of 2 becomes 4/3, giving 4. At
                // scale 1.5 a factor of 0.5 becomes 2/3, giving 1.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /**
     * 图片或控件大小变了：回到居中完整显示
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable or a zero size, baseMatrix stays identity and the picture is drawn at
        // its own size.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales by the smaller ratio and centres the result. A 2000x1000 picture in a
            // 1000x1000 view becomes 1000x500, moved down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags and taps are fed in only while no pinch is running, so a two-finger zoom neither
        // pans nor fires a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // 放大时不让父控件（ViewPager）抢走拖动
        v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return true;
    }

    /**
     * Reads only the user zoom, so 1 means the fitted size whatever the base scale is.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (onPhotoTapListener == null || rect == null || !rect.contains(x, y)) {
            return;
        }
        // Example: a picture drawn from left 100 and 400 wide, tapped at x 300, reports 0.5.
        onPhotoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 把拖动限制在图片范围内（图片比控件小的一边居中），再显示
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = clampOffset(rect.left, rect.right, imageView.getWidth());
            float dy = clampOffset(rect.top, rect.bottom, imageView.getHeight());
            // The correction goes into suppMatrix, so later drags and zooms start from the
            // corrected position. drawMatrix is then rebuilt, because the rect was measured before
            // the correction.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private float clampOffset(float start, float end, int viewSize) {
        float size = end - start;
        // Example: with a view of 1000 and a picture from 100 to 500, the offset is (1000 - 400) /
        // 2 - 100 = 200, which moves the picture to 300..700.
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        // A picture larger than the view may not leave a gap. A left edge at 50 is pulled back by
        // 50, and with a view of 1000 a right edge at 900 is pushed out by 100.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
