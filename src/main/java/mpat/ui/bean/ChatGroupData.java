/*
 * A serializable pair of a group name and its member strings.
 */
package mpat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ChatGroupData implements Serializable {
    public String groupName;
    public List<String> members;
}
