/*
 * Request that inserts a new used-order entry with type, name and drug list. Unlike the modify
 * request, it sends no id or code.
 */
package mivolia.net.req.pre;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.pre.RecipeOrderInfo;

public class PreCommSaveReq extends MBaseReq {
    public String usedType;
    public String usedName;
    public String dosageForm = "饮片";
    public List<RecipeOrderInfo> usedOrderInfoList;
    public String service = "smarthos.recipe.usedorder.insert";
}
