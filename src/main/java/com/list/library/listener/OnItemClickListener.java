/*
 * Receives the clicked row view and the position it was bound at.
 */
package com.list.library.listener;

import android.view.View;

/**
 * RecyclerView 条目点击回调
 */
public interface OnItemClickListener {
    void onItemClickListener(View view, int position);
}
