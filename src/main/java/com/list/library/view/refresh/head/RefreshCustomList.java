/*
 * Adds pull-to-refresh at the top edge to the paging list. A user drag past the top starts a
 * refresh load through the inherited onLoading, and a header row with a spinner and text is shown
 * only while that load runs. The inherited loading flag decides both whether a refresh may start
 * and whether the header goes in. onRenovationComplete clears the flag and removes the header.
 */
package com.list.library.view.refresh.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

/**
 * 带刷新头的 ListView：在顶部继续下拉时刷新（聊天记录即加载更早的消息），刷新时显示刷新头；
 * 滑到底部加载更多同 RefreshList。
 */
public class RefreshCustomList extends RefreshList {

    /**
     * Starts true, so pulling at the top refreshes until the caller turns it off.
     */
    private boolean refreshEnabled = true;
    private LinearLayout headView;
    private TextView headTv;

    public RefreshCustomList(Context context) {
        super(context);
        initHead(context);
    }

    public RefreshCustomList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHead(context);
    }

    /**
     * Builds the header once and reuses it; it is only attached as a list header while a refresh
     * runs.
     */
    private void initHead(Context context) {
        headView = new LinearLayout(context);
        headView.setGravity(Gravity.CENTER);
        headView.addView(new ProgressBar(context));
        headTv = new TextView(context);
        headTv.setText("正在刷新…");
        headView.addView(headTv);
    }

    /**
     * 刷新头样式：1 圈加文字，2 只有圈（聊天记录）
     */
    public void setHeadType(int headType) {
        // Only the value 2 hides the text; any other value shows it again.
        headTv.setVisibility(headType == 2 ? GONE : VISIBLE);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * 布局完成后再定位
     */
    public void postSetSelection(final int position) {
        // Posting defers the jump until pending layout, such as a header being removed, has run.
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(position);
            }
        });
    }

    /**
     * 已在顶部还往下拉：开始刷新
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // isTouchEvent limits this to real drags, not fling overscroll, and a negative deltaY
        // means the drag runs past the top edge.
        if (isTouchEvent && deltaY < 0 && refreshEnabled && !isLoading()) {
            onLoading(true);
            // onLoading returns without setting the flag when no listener is set, so this check
            // adds the header only if a load really started.
            if (isLoading()) {
                addHeaderView(headView, null, false);
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onRenovationComplete() {
        super.onRenovationComplete();
        // Runs for load-more completions too; removeHeaderView simply returns false when the
        // header was never added.
        removeHeaderView(headView);
    }
}
