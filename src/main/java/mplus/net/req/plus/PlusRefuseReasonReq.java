/*
 * Request body that names only the service returning the refusal reasons.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 拒绝加号的理由（字典）
 */
public class PlusRefuseReasonReq extends MBaseReq {
    public String service = "smarthos.appointment.plus.refuse.reasons";
}
