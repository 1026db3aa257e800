/*
 * Adds load-more paging to a ListView and, optionally, pull-to-refresh through an enclosing
 * SwipeRefreshLayout. Both paths call onLoading, which tells the OnLoadingListener whether the
 * load is a refresh. A single loading flag blocks any new load until the caller signals completion
 * with onRenovationComplete, which also stops the swipe spinner. A caller's scroll listener still
 * gets every event next to the paging check.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.list.library.listener.OnLoadingListener;

/**
 * 可刷新的 ListView：滑到底部且还有下一页时加载更多；
 * setOpenRefresh 后，包着它的 SwipeRefreshLayout 下拉刷新。加载完成后调用 onRenovationComplete。
 */
public class RefreshList extends ListView {

    private OnLoadingListener onLoadingListener;
    private OnScrollListener onScrollListener;
    private SwipeRefreshLayout refreshLayout;
    /** 是否还有下一页 */
    private boolean loadMore;
    /** 正在刷新或加载 */
    private boolean loading;

    public RefreshList(Context context) {
        super(context);
        init();
    }

    public RefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Called through super so the overridden setter below does not capture it; the paging
        // listener must stay the real one.
        super.setOnScrollListener(new LoadScrollListener());
    }

    /**
     * 使用者的滚动监听与加载更多并存
     */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Only stored; LoadScrollListener forwards each event to it, so replacing it never turns
        // off load-more.
        this.onScrollListener = onScrollListener;
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    /**
     * 是否还能加载更多
     */
    public void setLoadMore(boolean loadMore) {
        // Bottom loads fire only while this is true; it starts false, so paging stays off until
        // the caller enables it.
        this.loadMore = loadMore;
    }

    /**
     * 打开下拉刷新：包着本列表的 SwipeRefreshLayout
     */
    public void setOpenRefresh() {
        // Does nothing unless the list already sits directly inside a SwipeRefreshLayout, so call
        // it after the layout is inflated.
        if (!(getParent() instanceof SwipeRefreshLayout)) {
            return;
        }
        refreshLayout = (SwipeRefreshLayout) getParent();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoading(true);
            }
        });
    }

    /**
     * 刷新或加载完成
     */
    public void onRenovationComplete() {
        // Must be called after every load, whether it worked or failed; until then onLoading
        // ignores all new requests.
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    protected boolean isLoading() {
        return loading;
    }

    protected void onLoading(boolean isRefresh) {
        // With no listener the flag stays false, so nothing is left waiting for a completion call.
        if (onLoadingListener == null || loading) {
            return;
        }
        loading = true;
        onLoadingListener.onLoading(isRefresh);
    }

    /**
     * 最后一条可见且还有下一页时加载更多
     */
    class LoadScrollListener implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Fires once the last row is visible: first 10 plus 5 visible against 15 total gives
            // 15 >= 15. An empty list never fires, and the loading flag absorbs repeated scroll
            // events.
            if (loadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                onLoading(false);
            }
        }
    }
}
