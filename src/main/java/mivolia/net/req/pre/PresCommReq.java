/*
 * Extends the paged base request with the saved-prescription list service and two filters, a name
 * and a type.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

/**
 * 常用处方分页搜索请求（按名称、类型）
 */
public class PresCommReq extends MBasePageReq {
    public String service = "smarthos.recipe.usedorder.list.page";
    public String usedName;
    public String usedType;
}
