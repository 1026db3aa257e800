/*
 * A RecyclerView that never intercepts or consumes touches: its children still get their own taps,
 * and gestures the grid leaves unhandled go to its parent, so the grid does not scroll itself.
 */
package mpat.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 列表项里的图片网格：自己不滑动，滑动交给外面的列表；图片仍可点击
 */
public class RecycleViewUntouch extends RecyclerView {

    public RecycleViewUntouch(Context context) {
        super(context);
    }

    public RecycleViewUntouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
