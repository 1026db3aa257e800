/*
 * Shows a flat list of TreeNode rows. A group head (BaseNode) expands by inserting its children
 * right after itself and collapses by removing the rows that follow it. On each scroll the adapter
 * finds the group of the top visible row; unless that row is the group head itself, it fills the
 * tag view held by TagRecyclerView and shows it.
 */
package com.list.library.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.list.library.bean.TreeNode;
import com.list.library.node.BaseNode;
import com.list.library.view.tag.TagRecyclerView;

/**
 * 可展开分组的列表：组头（BaseNode）展开时把它的 children 插在后面；
 * 滑动时，最上面一条是组里的行就在 TagRecyclerView 顶部显示它所在组的标签。
 */
public abstract class AbstractTagRecyclerAdapter<H extends BaseHolder> extends BaseRecyclerAdapter<TreeNode, H> {

    private View tagView;

    public AbstractTagRecyclerAdapter(RecyclerView recyclerView) {
        // The RecyclerView must be set before getTagView, which is given its context; the tag
        // starts hidden until a scroll shows it.
        setRecyclerView(recyclerView);
        tagView = getTagView(recyclerView.getContext());
        tagView.setVisibility(View.GONE);
        if (recyclerView instanceof TagRecyclerView) {
            ((TagRecyclerView) recyclerView).setTagView(tagView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updateTag();
            }
        });
    }

    /**
     * 条目数
     */
    protected abstract int getChildCount();

    /**
     * 建标签 View
     */
    public abstract View getTagView(Context context);

    /**
     * 把 pos 处组头的数据填进标签
     */
    public abstract void onUpdateTagData(int pos, View tagView);

    @Override
    public int getItemCount() {
        return getChildCount();
    }

    /**
     * 展开或收起 position 处的组头
     *
     * @param scroll 之后是否滑到这个组头
     */
    public void onGroup(int position, boolean scroll) {
        // The row at position must be a BaseNode, or the cast throws ClassCastException.
        BaseNode group = (BaseNode) list.get(position);
        if (group.checked) {
            // Collapsing removes each non-group row after the head up to the next group head.
            // Example: [G0, a, b, G1] with G0 open becomes [G0, G1], and expanding G0 again gives
            // [G0, a, b, G1].
            while (position + 1 < list.size() && !list.get(position + 1).isGroup()) {
                list.remove(position + 1);
            }
        } else {
            list.addAll(position + 1, group.children);
        }
        group.checked = !group.checked;
        notifyDataSetChanged();
        if (scroll) {
            setScrollToPosition(position);
        }
    }

    public void setScrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private void updateTag() {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int group = first;
        // Walks up from the top row to the nearest group head; in [G0, a, b, G1] with row 2 at the
        // top, group becomes 0.
        while (group >= 0 && !list.get(group).isGroup()) {
            group--;
        }
        // 最上面是组头自己时不显示标签
        if (first < 0 || group < 0 || group == first) {
            tagView.setVisibility(View.GONE);
        } else {
            onUpdateTagData(group, tagView);
            tagView.setVisibility(View.VISIBLE);
        }
        recyclerView.invalidate();
    }
}
