/*
 * Continuation record that adds its attachment list to the base bean and ignores unknown JSON
 * fields.
 */
package mivolia.net.res.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.loading.AttaRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuationsRes extends ContinuationBean {
    public List<AttaRes> attaList;
}
