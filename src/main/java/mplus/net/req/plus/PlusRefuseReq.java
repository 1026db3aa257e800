/*
 * Request body for refusing: the fixed service name, the request id and the reason text.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 拒绝加号，带拒绝理由
 */
public class PlusRefuseReq extends MBaseReq {
    public String service = "smarthos.appointment.plus.refuse";
    public String id;
    public String refuseReason;
}
