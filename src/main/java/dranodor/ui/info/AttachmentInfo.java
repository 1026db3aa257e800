/*
 * Groups a type tag, one local media item and a list of attachment responses.
 */
package dranodor.ui.info;

import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.info.BaseInfo;

public class AttachmentInfo extends BaseInfo {
    public int type;
    public MediaData mediaData;
    public List<AttaRes> attaList;
}
