/*
 * Request body with a fixed service name and the password to check.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 验证登录密码 (encoded)
 */
public class PwdVerifyReq extends MBaseReq {
    public String service = "smarthos.user.doc.password.check";
    public String docPassword;
}
