package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 验证码登录：phone, the SMS code and the cid it was sent under
 */
public class UserLoginCodeReq extends MBaseReq {
    public String service = "smarthos.user.doc.captcha.login";
    public String docMobile;
    public String captcha;
    public String cid;
}
