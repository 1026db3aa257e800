/*
 * One service entry read by Jackson; getUsed and getServePrice return the public fields unchanged,
 * giving bean-style access to isUsed and servePrice.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生开通的一项业务：module id (CONSULT_PIC…), on/off and price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocServe implements Serializable {
    public String moduleId;
    public boolean isUsed;
    public String servePrice;

    public boolean getUsed() {
        return isUsed;
    }

    public String getServePrice() {
        return servePrice;
    }
}
