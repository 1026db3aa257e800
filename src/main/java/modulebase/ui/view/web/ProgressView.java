/*
 * A flat progress bar for web page loading, filling from the left in proportion to a 0–100 value.
 * onSizeChanged records the view's size, setProgress stores the value and shows or hides the view,
 * and onDraw fills the rectangle from those two.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;
    /**
     * Size captured in onSizeChanged; progress is a percentage expected in 0–100.
     */
    private int width, height, progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10f/* 线的宽度 */);
        paint.setColor(0xff0178fe/* 线的颜色 */);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer maths: with width 1080 and progress 45, the fill is 1080 * 45 / 100 = 486 pixels
        // wide.
        canvas.drawRect(0, 0, width * progress / 100, height, this.paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public void setProgress(int p) {
        this.progress = p;
        // Reaching 100 hides the bar instead of drawing it full; any other value makes it visible
        // again and triggers a redraw.
        if (this.progress == 100) {
            ProgressView.this.setVisibility(GONE);
        } else {
            ProgressView.this.setVisibility(VISIBLE);
            this.invalidate();//强制重画 将会在主线程执行onDraw方法
        }
    }
}
