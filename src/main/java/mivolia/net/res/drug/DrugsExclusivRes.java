/*
 * Result wrapper whose obj carries an exclusion flag and its remark. Both the wrapper and the
 * inner class skip unknown JSON fields.
 */
package mivolia.net.res.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugsExclusivRes extends MBaseResult {

    public DrugExclus obj;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class DrugExclus implements Serializable {
        public boolean exclusionFlag;
        public String exclusionRemark;
    }
}
