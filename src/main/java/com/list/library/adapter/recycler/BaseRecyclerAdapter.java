/*
 * A base RecyclerView adapter that keeps the data list and leaves holder creation and binding to
 * onCreateHolder and onCreateData. When item clicks are on, each bind gives the row a new click
 * listener holding that bind's position. A click goes to onItemViewClick and from there to the
 * OnItemClickListener, if one is set. ViewClickListener does the same for child views, through
 * onViewClick.
 */
package com.list.library.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器的基类：持有数据列表，建 Holder、绑数据交给子类；
 * 条目的点击转到 onItemViewClick，条目内子 View 的点击（ViewClickListener）转到 onViewClick。
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {

    /** 数据，setData 直接持有传入的列表 */
    protected List<T> list = new ArrayList<T>();
    protected RecyclerView recyclerView;
    private boolean itemClick;
    private OnItemClickListener onItemClickListener;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 替换数据（null 为空列表）
     */
    public void setData(List<T> list) {
        // A given list is held, not copied, so later changes to it show after the next notify.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 打开（或关闭）条目点击，点击回到 onItemViewClick
     */
    public void setOnItemClickListener(boolean itemClick) {
        // With only this switch on and no OnItemClickListener set, clicks reach onItemViewClick,
        // which then does nothing unless a subclass overrides it.
        this.itemClick = itemClick;
    }

    /**
     * 打开条目点击，并把点击交给 listener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.itemClick = true;
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        if (itemClick) {
            // The listener keeps the position passed to this bind, which is the index a click
            // reports.
            holder.itemView.setOnClickListener(new ItemClickListener(position));
        }
        onCreateData(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract H onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onCreateData(H holder, int position);

    /**
     * 条目被点击
     */
    public void onItemViewClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(view, position);
        }
    }

    /**
     * 条目内子 View 被点击
     *
     * @param viewId 被点击 View 的 id
     */
    public void onViewClick(View view, int position, int viewId) {
    }

    class ItemClickListener implements View.OnClickListener {
        private int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onItemViewClick(v, position);
        }
    }

    /**
     * 条目内子 View 的点击，带着条目位置转到 onViewClick
     */
    public class ViewClickListener implements View.OnClickListener {
        private int position;

        public ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onViewClick(v, position, v.getId());
        }
    }
}
