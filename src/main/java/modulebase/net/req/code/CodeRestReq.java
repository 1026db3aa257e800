package modulebase.net.req.code;

import modulebase.net.req.MBaseReq;

/** Sends an SMS code to a phone (service by purpose), or checks one by its cid. */
public class CodeRestReq extends MBaseReq {
    public String mobile;
    public String cid;
    public String captcha;
    /** True when the code may be sent without a login token. */
    public boolean isTokenNull;
}
