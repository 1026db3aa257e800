package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号详情：one request; opening it marks it read
 */
public class PlusDetailsReq extends MBaseReq {
    public String service = "smarthos.appointment.plus.details";
    public String id;
}
