/*
 * Extends the paged base request with the diagnosis list service and a diagnosis search term.
 */
package mivolia.net.req.pre;

import modulebase.net.req.MBasePageReq;

/**
 * 诊断（病种）分页搜索请求
 */
public class PreIllsReq extends MBasePageReq {
    public String service = "smarthos.recipe.diagnosis.list.page";
    public String diagnosis;
}
