/*
 * A paging RecyclerView adapter that puts header views before the data rows and footer views after
 * them, and maps adapter positions to data indices before BaseRecyclerAdapter binds a row.
 * Pull-to-refresh and reaching the end of the list both go through onLoading, which sets loading
 * and calls the OnLoadingListener. The caller must call onRenovationComplete when a load ends, or
 * no further end-of-list load starts. setLoadMore decides whether reaching the end triggers a
 * load.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.listener.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的 RecyclerView 适配器：头部 View、下拉刷新（SwipeRefreshLayout）、
 * 滑到底部加载更多。加载完成后调用 onRenovationComplete。
 */
public abstract class AbstractRecyclerAdapter<T, H extends BaseHolder> extends BaseRecyclerAdapter<T, H> {

    /**
     * A header's view type is TYPE_HEADER plus its index and a footer's is TYPE_FOOTER plus its
     * index; both are large negative numbers, kept apart from the data rows' types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private List<View> headerViews = new ArrayList<View>();
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;
    private List<View> footerViews = new ArrayList<View>();
    private OnLoadingListener onLoadingListener;
    private SwipeRefreshLayout refreshLayout;
    /** 是否还有下一页 */
    private boolean loadMore;
    /** 正在刷新或加载 */
    private boolean loading;

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        // Each call adds another scroll listener, so call this once per RecyclerView.
        super.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new LoadScrollListener());
    }

    /**
     * 给 recyclerView 设置线性布局
     *
     * @param type 方向：1 竖向，0 横向（LinearLayoutManager 的取值）
     */
    public void setRecyclerViewType(Context context, int type) {
        // Needs setRecyclerView first; type is LinearLayoutManager's orientation, and the layout
        // is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, type, false));
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }

    /**
     * 是否还能加载更多
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * 打开下拉刷新：包着 recyclerView 的 SwipeRefreshLayout
     */
    public void setOpenRefresh() {
        // Does nothing unless the RecyclerView's direct parent is a SwipeRefreshLayout.
        if (recyclerView.getParent() instanceof SwipeRefreshLayout) {
            setOpenRefresh((SwipeRefreshLayout) recyclerView.getParent());
        }
    }

    /**
     * 打开下拉刷新：下拉时回调 onLoading(true)
     */
    public void setOpenRefresh(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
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
        // Clearing loading lets the scroll listener request the next page again;
        // setRefreshing(false) stops a pull-to-refresh spinner.
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void onLoading(boolean isRefresh) {
        // Without a listener nothing happens and loading stays unset.
        if (onLoadingListener == null) {
            return;
        }
        loading = true;
        onLoadingListener.onLoading(isRefresh);
    }

    /**
     * Positions in these methods are data indices that do not count headers; each change redraws
     * the whole list.
     */
    public void addData(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        list.add(position, item);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * 数据条数（不算头部）
     */
    public int getChildCount() {
        return list.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * 尾部视图（在数据之后）
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 data rows and 1 footer give 8 items.
        return headerViews.size() + getChildCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, positions 0 and 1 get TYPE_HEADER and TYPE_HEADER + 1, positions 2–6
        // ask the parent about data indices 0–4, and position 7 gets TYPE_FOOTER + 0.
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headerViews.size() + getChildCount()) {
            return TYPE_FOOTER + position - headerViews.size() - getChildCount();
        }
        return super.getItemViewType(position - headerViews.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subtraction recovers the header index. Data type 0 gives 0 minus Integer.MIN_VALUE,
        // which overflows back to Integer.MIN_VALUE and fails the check. A footer type gives 2^30
        // plus its index, far past the header count.
        int header = viewType - TYPE_HEADER;
        if (header >= 0 && header < headerViews.size()) {
            return (H) new BaseHolder(headerViews.get(header));
        }
        // Header types give negative values here, and data type 0 gives 2^30, so only real footer
        // types pass.
        int footer = viewType - TYPE_FOOTER;
        if (footer >= 0 && footer < footerViews.size()) {
            return (H) new BaseHolder(footerViews.get(footer));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // Headers and footers are shown as given and never bound. Data rows are bound with the
        // header count taken off, so the parent, and any item click it sets up, sees data indices.
        if (position < headerViews.size() || position >= headerViews.size() + getChildCount()) {
            return;
        }
        super.onBindViewHolder(holder, position - headerViews.size());
    }

    /**
     * 列表滑到底部（最后一条可见）且还有下一页时加载更多
     */
    class LoadScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // No load when there are no more pages, a load is already running, or the list is
            // empty.
            if (!loadMore || loading || getChildCount() == 0) {
                return;
            }
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            boolean horizontal = manager != null && manager.canScrollHorizontally();
            // canScroll…(1) returning false means the view cannot move further toward the end; the
            // layout manager decides which axis is checked.
            if (horizontal ? !view.canScrollHorizontally(1) : !view.canScrollVertically(1)) {
                onLoading(false);
            }
        }
    }
}
