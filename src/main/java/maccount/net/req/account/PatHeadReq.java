/*
 * Request body pairing a fixed service name with the avatar address.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 修改医生头像
 */
public class PatHeadReq extends MBaseReq {
    public String service = "smarthos.user.doc.avatar.modify";
    public String docAvatar;
}
