/*
 * Paged request for a patient's recipe order history, filtered by patient, contact person and
 * order type.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

public class HistorsPresReq extends MBasePageReq {
    public String patId;
    public String service = "smarthos.recipe.order.pat.history.list";
    public String compatId;
    public String orderType;

}
