/*
 * Request body with no fields of its own beyond its fixed service name.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 获取登录医生的信息
 */
public class DocInfoReq extends MBaseReq {
    public String service = "smarthos.user.doc.info";
}
