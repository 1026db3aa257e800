/*
 * Notice item with a type tag, title, content and time strings, plus details.
 */
package dranodor.ui.info;

import modulebase.ui.info.BaseInfo;
import dranodor.net.res.doc.DocNoticeDetails;

public class NoticeInfo extends BaseInfo {
    public int type;
    public String title;
    public String content;
    public String time;
    public DocNoticeDetails details;
}
