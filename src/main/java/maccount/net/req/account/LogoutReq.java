/*
 * Request body with no fields of its own beyond its fixed service name.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 退出登录
 */
public class LogoutReq extends MBaseReq {
    public String service = "smarthos.user.doc.logout";
}
