package brirolin.net.req;

import modulebase.net.req.MBasePageReq;

public class ConsultEndTimeReq extends MBasePageReq {

    public String service = "smarthos.system.param.string";

    public String hosId;

    public String key;

    public String defaultString;
}
