/*
 * Body of the registration call. service is fixed to the doctor-register service, and every other
 * field stays null until the caller fills it in.
 */
package maccount.net.req.register;

import modulebase.net.req.MBaseReq;

public class RegisterReq extends MBaseReq {
    public String service = "smarthos.user.doc.register";

    public String docName;
    public String docMobile;
    public String docPassword;
    public String hosId;
    public String hosName;
    public String captcha;
    public String cid;

    public String stdDeptId;
    public String docIdcard;

    public String docAvatar;
    public String docLicenceUrl;

}
