/*
 * A tree row with a title, a checked flag and a list of child TreeNodes that is empty, not null,
 * when created.
 */
package mpat.ui.bean;

import com.list.library.bean.TreeNode;

import java.util.ArrayList;

public class TreeItem {
    public String title;
    public ArrayList<TreeNode> children = new ArrayList<>();
    public boolean checked;
}
