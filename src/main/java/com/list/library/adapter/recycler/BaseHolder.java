/*
 * A RecyclerView holder around one row view; its findViewById helper searches only inside that
 * row.
 */
package com.list.library.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目的 Holder 基类
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * 在条目内查找子 View
     */
    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
