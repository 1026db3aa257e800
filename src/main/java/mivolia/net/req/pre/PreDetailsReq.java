/*
 * Request body naming the order info service and the id of the order to fetch.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

/**
 * 处方详情请求
 */
public class PreDetailsReq extends MBaseReq {
    public String service = "smarthos.recipe.order.info";
    public String orderId;
}
