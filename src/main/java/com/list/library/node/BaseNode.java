/*
 * Group head of a tree list: title is its label, checked is its open state, and children are the
 * rows the adapter inserts after it when it is opened.
 */
package com.list.library.node;

import com.list.library.bean.TreeNode;

import java.util.ArrayList;

/**
 * 树形列表的组头：checked 为展开，展开时 children 插在它后面
 */
public class BaseNode extends TreeNode {
    public String title;
    public boolean checked;
    public ArrayList<TreeNode> children = new ArrayList<TreeNode>();

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isOpen() {
        return checked;
    }
}
