/*
 * Photo item with a type tag, a description, one photo, a photo list and URL strings.
 */
package dranodor.ui.info;

import java.util.List;

import modulebase.ui.info.BaseInfo;
import dranodor.net.res.photos.MDocPhotosRes;

public class PhotosInfo extends BaseInfo {
    public int type;
    public String desc;
    public MDocPhotosRes photo;
    public List<MDocPhotosRes> photoList;
    public List<String> photoUrls;
}
