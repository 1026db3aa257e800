package dranodor.ui.bean;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 相册照片和当前的一张：passed as "bean" to the card editor and the photo editor.
 */
public class PhotoOptionBean implements Serializable {
    public List<MDocPhotosRes> photos;
    public int position;
}
