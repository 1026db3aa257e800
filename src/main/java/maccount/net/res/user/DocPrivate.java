/*
 * Serializable holder for a doctor's private account data as Jackson reads it. JSON properties
 * that have no field here are skipped rather than failing the parse.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPrivate implements Serializable {

    public String docMobile;
    public String docIdcard;
    public String docIdcardType;
    public String docIdcardAUrl;
    public String docIdcardBUrl;
    public String docLicenceUrl;

    public Date modifyPwdTime;

    public boolean isSilentUsed;

    public Date silentStarttime;
    public Date silentEndtime;

    public String id;
}
