/*
 * Body for the department list, preset with its service and with deptLevel "2".
 */
package maccount.net.req.hos;

import modulebase.net.req.MBaseReq;

public class HosDeptReq extends MBaseReq {

    public String keyword;

    public String service = "smarthos.system.stddept.list.new";
    public String deptLevel = "2";
}
