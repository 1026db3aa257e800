package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号列表：the doctor's requests in one state (APPLYING, AGREED, REFUSED)
 */
public class PlusListReq extends MBaseReq {
    public String service = "smarthos.appointment.plus.list";
    public String numStatus;
}
