/*
 * Request body for the consult details call: the service name plus the id of the consult to fetch.
 */
package mivolia.net.req.consult;

import modulebase.net.req.MBaseReq;

/**
 * 问诊详情请求
 */
public class ConsultDetailsReq extends MBaseReq {
    public String service = "smarthos.consult.details";
    public String consultId;
}
