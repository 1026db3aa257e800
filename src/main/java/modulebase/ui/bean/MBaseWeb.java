package modulebase.ui.bean;

import java.io.Serializable;

/**
 * What a web screen shows (MBaseWebFlyActivity): type 1 a page at url, 2/3 htmlCode under
 * webTitle/webMsg, any other type left to the screen (setContentOther).
 */
public class MBaseWeb implements Serializable {
    public int type;
    /** 标题栏文字 */
    public String title;
    public String url;
    /** 页头标题 */
    public String webTitle;
    /** 页头说明 */
    public String webMsg;
    public String htmlCode;
}
