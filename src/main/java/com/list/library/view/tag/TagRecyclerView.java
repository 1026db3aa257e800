/*
 * Paints a floating tag view over the top of a RecyclerView without adding it as a child. After
 * the rows are drawn, the tag is measured to the list's full width and its own height, laid out at
 * the origin and drawn on the same canvas. It therefore stays fixed while rows scroll beneath it.
 */
package com.list.library.view.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 顶部悬停标签的 RecyclerView：标签 View 画在列表最上面
 */
public class TagRecyclerView extends RecyclerView {

    private View tagView;

    public TagRecyclerView(Context context) {
        super(context);
    }

    public TagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置标签 View，传 null 不显示
     */
    public void setTagView(View tagView) {
        this.tagView = tagView;
        // Redraws so that a new or cleared tag shows at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tagView == null || tagView.getVisibility() != VISIBLE) {
            return;
        }
        // Measured again on every frame, so changes to the tag's content or width show up on the
        // next draw.
        tagView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        tagView.layout(0, 0, tagView.getMeasuredWidth(), tagView.getMeasuredHeight());
        tagView.draw(canvas);
    }
}
