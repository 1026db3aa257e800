/*
 * Request body with a fixed service name, the phone and the encoded password.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 账号密码登录
 */
public class UserLoginReq extends MBaseReq {
    public String service = "smarthos.user.doc.login";
    public String docMobile;
    public String docPassword;
}
