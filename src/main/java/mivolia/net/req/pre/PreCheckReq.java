/*
 * Request body for auditing a prescription order: the audit service name, the order id, a status
 * and a reason.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

/**
 * 审方请求：通过或拒绝（拒绝时带理由）
 */
public class PreCheckReq extends MBaseReq {
    public String service = "smarthos.recipe.order.audit";
    public String orderId;
    public String status;
    public String reason;
}
