/*
 * Request body naming the delete service and the id of the saved prescription to remove.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBaseReq;

/**
 * 删除常用处方请求
 */
public class PreCommDelReq extends MBaseReq {
    public String service = "smarthos.recipe.usedorder.delete";
    public String id;
}
