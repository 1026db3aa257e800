package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 修改绑定手机号：the code verified on the old phone and the code sent to the new one
 */
public class PhoneBindingReq extends MBaseReq {
    public String service = "smarthos.user.doc.mobile.modify";
    public String oldCid;
    public String oldCaptcha;
    public String cid;
    public String captcha;
    public String docMobile;
}
