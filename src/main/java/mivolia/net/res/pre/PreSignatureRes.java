/*
 * Jackson reads these three string fields from a response and ignores any other property. Unlike
 * the other response classes here, this one is not Serializable.
 */
package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 医生的签名账号（医网信）：openId、手机号和签章图片地址。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreSignatureRes {
    public String openId;
    public String phoneNum;
    public String stamp;
}
