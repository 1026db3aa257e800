package modulebase.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * The logged-in doctor (or nurse), as the server sends it; kept by BaseApplication.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Doc implements Serializable {
    public String id;
    public String docName;
    public String docAvatar;
    public String docGender;
    public String docTitle;
    public String deptId;
    public String deptName;
    public String hosName;
    public String docMobile;
    public String docIdcard;
    public String docQrcode;
    public String docResume;
    public String docSkill;
    public String docScoure;
    /** "true" for a famous doctor. */
    public String famous;
    /** "NURSE" for a nurse. */
    public String subDocType;
    /** The prescription rights, e.g. containing "OPEN". */
    public String docRecipeAuthority;
    public String outpatientTime;
    public Date loginTime;
    public Date modifyPwdTime;

    public String getDocPhone() {
        return docMobile;
    }

    /**
     * The phone number with its middle four digits hidden.
     */
    public String getHintPhone() {
        return hide(docMobile, 3, 4);
    }

    /**
     * The id card number with all but its first and last four characters hidden.
     */
    public String getHintCard() {
        return hide(docIdcard, 4, 4);
    }

    /**
     * "护士" for a nurse, else "医生".
     */
    public String getIsDocNusText() {
        return "NURSE".equals(subDocType) ? "护士" : "医生";
    }

    private static String hide(String value, int head, int tail) {
        if (value == null || value.length() <= head + tail) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.substring(0, head));
        for (int i = head; i < value.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(value.substring(value.length() - tail)).toString();
    }
}
