package mmap.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 上传轨迹点：entityName (the tracked one) and the coordinates as decimal strings
 */
public class UploadTrackReq extends MBaseReq {
    public String service = "smarthos.track.upload";
    public String entityName;
    public String latitude;
    public String longitude;
}
