/*
 * Request body for agreeing: the fixed service name, the request id and the chosen visit time.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 同意加号，定下就诊时间
 */
public class PlusAgreeReq extends MBaseReq {
    public String service = "smarthos.appointment.plus.agree";
    public String id;
    public String seeDocTime;
}
