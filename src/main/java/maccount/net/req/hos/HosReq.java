/*
 * Request body with a fixed service name and the search keyword.
 */
package maccount.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * 医院列表，按关键字查询
 */
public class HosReq extends MBaseReq {
    public String service = "smarthos.system.hos.list";
    public String keyword;
}
