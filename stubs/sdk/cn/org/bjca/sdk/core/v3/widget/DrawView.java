// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.widget.DrawView.
package cn.org.bjca.sdk.core.v3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写板：按手指轨迹画线，每笔用当时的笔宽
 */
public class DrawView extends View {

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int paintWidth = 12;
    private Path current;

    public DrawView(Context context) {
        super(context);
    }

    public void setPaintWidth(int width) {
        this.paintWidth = width;
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    /**
     * The strokes cut to their bounds (plus the pen width) on a transparent bitmap; null when
     * nothing is drawn.
     */
    public Bitmap getResizeBitmap() {
        if (paths.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF bounds = new RectF();
        RectF part = new RectF();
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).computeBounds(part, true);
            part.inset(-paints.get(i).getStrokeWidth(), -paints.get(i).getStrokeWidth());
            bounds.union(part);
        }
        Rect cut = new Rect();
        bounds.roundOut(cut);
        if (!cut.intersect(0, 0, getWidth(), getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cut.left, cut.top, cut.width(), cut.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(paintWidth);
                paths.add(current);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
