/*
 * A ListView adapter over one List held by reference; getView defers to the subclass, and
 * positions double as item ids. Subclasses attach a ChildClickListener, built with the row
 * position, to views inside a row, so their clicks reach onChildClick with that position and the
 * clicked view's id.
 */
package com.list.library.adapter.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器的基类：持有数据列表，条目 View 交给子类的 getItemView；
 * 条目内子 View 的点击（ChildClickListener）转到 onChildClick。
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    /** 数据，setData 直接持有传入的列表 */
    protected List<T> list = new ArrayList<T>();

    /**
     * 替换数据
     */
    public void setData(List<T> list) {
        // The list is kept, not copied, and must not be null, because getCount calls size() on it.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addData(List<T> data) {
        // Appends into the same list object passed to setData, so the caller's list grows too;
        // that list must allow additions.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 条目内子 View 被点击
     *
     * @param childId 被点击 View 的 id
     */
    protected void onChildClick(int position, int childId) {
    }

    /**
     * 条目内子 View 的点击，带着条目位置转到 onChildClick
     */
    public class ChildClickListener implements View.OnClickListener {
        /**
         * Set once when the listener is built, so a listener built for one position keeps
         * reporting that position.
         */
        private int position;

        public ChildClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onChildClick(position, v.getId());
        }
    }
}
