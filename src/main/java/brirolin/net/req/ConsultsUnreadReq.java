package brirolin.net.req;

import modulebase.net.req.MBaseReq;

public class ConsultsUnreadReq extends MBaseReq {

    public String djbxBusinessType;
    public String consultInfoType;

}
