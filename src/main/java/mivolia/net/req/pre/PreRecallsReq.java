/*
 * Request body naming the order recall service and the id of the order to recall.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

/**
 * 召回处方请求
 */
public class PreRecallsReq extends MBaseReq {
    public String service = "smarthos.recipe.order.recall";
    public String orderId;
}
