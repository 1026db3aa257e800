package modulebase.net.req.push;

import modulebase.net.req.MBaseReq;

/** Uploads the push client id of this device. */
public class PushIdReq extends MBaseReq {
    public String service = "smarthos.user.doc.push.id";
    public String deviceId;
}
