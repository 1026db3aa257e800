/*
 * A WebViewFly1 paired with a separate header view that collapses or expands by shifting the
 * header's top padding between minus its height and zero. Drags on the header move it directly;
 * drags on the web content move it only while the page is scrolled to the top. moveHeader holds
 * the clamping and sets canScroll, which handleScroll reads to decide whether the header took the
 * move.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 顶部带头部View的WebView，页面在顶部时通过调整头部的paddingTop收起或展开头部
 */
public class WebViewHead extends WebViewFly1 {
    private View headerView;
    /**
     * Header height read from the view on first touch, used as the collapse limit.
     */
    private int headerHeight;
    /**
     * Whether the last moveHeader call could move the header in the drag direction.
     */
    private boolean canScroll;
    private int lastY;

    public WebViewHead(Context context) {
        super(context);
    }

    public WebViewHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWebViewHead(View headerView) {
        this.headerView = headerView;
        this.headerView.setOnTouchListener(new View.OnTouchListener() {
            // Tracks the drag on the header separately from the field of the same name used for
            // drags on the web content.
            private int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (headerHeight == 0) {
                    headerHeight = WebViewHead.this.headerView.getHeight();
                }

                switch (e.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) e.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float rawY = e.getRawY();
                        int scrollY = (int) (rawY - lastY);
                        lastY = (int) rawY;
                        moveHeader(scrollY);
                        break;

                }
                // Every touch on the header is consumed so it is not passed on.
                return true;
            }
        });
    }

    private boolean handleTouch(MotionEvent e) {
        if (headerView == null) return false;
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastY = (int) e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float rawY = e.getRawY();
                int scrollY = (int) (rawY - lastY);
                lastY = (int) rawY;
                // A move the header absorbed returns true, making onInterceptTouchEvent return
                // false without reaching the superclass.
                if (handleScroll(scrollY)) return false;
                return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (handleTouch(event)) return false;
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Negative scrollY (finger moving up) collapses, positive expands. With height 200, padding
     * -50 and scrollY -180, padding becomes -230 and is clamped to -200.
     */
    private void moveHeader(int scrollY) {

        if (headerHeight == 0) {
            headerHeight = headerView.getHeight();
        }
        int paddingTop = headerView.getPaddingTop();

        if (scrollY < 0) {
            canScroll = paddingTop > -headerHeight;
        }
        if (scrollY >= 0) {
            canScroll = paddingTop < 0;
        }
        if (!canScroll) return;

        paddingTop += scrollY;
        if (paddingTop < -headerHeight) {
            paddingTop = -headerHeight;
        }
        if (paddingTop > 0) {
            paddingTop = 0;
        }
        headerView.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * Returns true when the page is not at the top or the header could not move, meaning the event
     * belongs to the web content.
     */
    private boolean handleScroll(int scrollY) {
        int wy = getScrollY();
        if (wy == 0) {
            moveHeader(scrollY);
            return !canScroll;
        }
        return true;
    }
}
