/*
 * Paged drug search request filtered by keyword and orderType under a fixed service name.
 */
package mivolia.net.req.drug;

import modulebase.net.req.MBasePageReq;

/**
 * 类描述：药品搜索请求
 */
public class DrugsReq extends MBasePageReq {
    public String service="smarthos.recipe.drug.list.page";
    public String keyword;
    public String orderType;
}
