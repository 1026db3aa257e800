/*
 * A BaseNode that carries a subtitle and an expanded flag.
 */
package mpat.ui.bean;

import com.list.library.node.BaseNode;

public class SubTreeItem extends BaseNode {
    public String subTitle;
    public boolean expanded;

}
