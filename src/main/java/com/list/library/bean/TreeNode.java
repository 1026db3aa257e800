/*
 * Plain row of a tree list: it has no title, is not a group head and is not open, and BaseNode
 * overrides all three.
 */
package com.list.library.bean;

/**
 * 树形列表的一个节点。默认是组里的一行；组头见 com.list.library.node.BaseNode
 */
public class TreeNode {

    public String getTitle() {
        return null;
    }

    /**
     * 是否组头
     */
    public boolean isGroup() {
        return false;
    }

    /**
     * 组头是否已展开
     */
    public boolean isOpen() {
        return false;
    }
}
