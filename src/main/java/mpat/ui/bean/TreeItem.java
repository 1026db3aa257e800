package mpat.ui.bean;

import com.list.library.node.ChildNode;

import java.util.ArrayList;

/**
 * children starts empty, so it is non-null until reassigned.
 */
public class TreeItem {
    public String title;
    public ArrayList<ChildNode> children = new ArrayList<>();
    public boolean checked;
}
