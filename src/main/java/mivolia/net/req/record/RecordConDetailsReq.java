/*
 * Paged request that fetches one continuation medical record's details by id.
 */
package mivolia.net.req.record;

import modulebase.net.req.MBasePageReq;

public class RecordConDetailsReq extends MBasePageReq {
    public String id;
    public String service = "smarthos.continuation.medical.info";
}
