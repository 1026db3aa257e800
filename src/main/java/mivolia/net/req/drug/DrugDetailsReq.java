/*
 * Drug details request by drugId; service has no default value.
 */
package mivolia.net.req.drug;

import modulebase.net.req.MBaseReq;

public class DrugDetailsReq extends MBaseReq {
    public String service;
    public String drugId;
}
