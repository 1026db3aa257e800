package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 重置密码：the new password (encoded) with the SMS code that proves the phone
 */
public class PwdResetReq extends MBaseReq {
    public String service = "smarthos.user.doc.password.reset";
    public String docPassword;
    public String captcha;
    public String cid;
}
