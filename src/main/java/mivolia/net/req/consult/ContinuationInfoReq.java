/*
 * Request body asking for continuation prescription details by id and orgid, with a fixed service
 * name.
 */
package mivolia.net.req.consult;

import modulebase.net.req.MBaseReq;

public class ContinuationInfoReq extends MBaseReq {
    public String service="smarthos.continuation.prescription.info";
    public String id;
    public String orgid;
}
