/*
 * Holds the doctor, the private data and a token from an account response.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.user.Doc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {

    public Doc doc;

    public DocPrivate docPrivate;
    // 登录返回的令牌
    public String token;

    // 把私有信息中的手机号、证件号和改密时间同步到 doc
    public void  setDocPrivate(){
        // If either part is missing this does nothing. Otherwise the three values are overwritten
        // even when they are null.
        if(doc==null||docPrivate==null) {
            return;
        }
        doc.docMobile=docPrivate.docMobile;
        doc.docIdcard=docPrivate.docIdcard;
        doc.modifyPwdTime=docPrivate.modifyPwdTime;
    }
}
