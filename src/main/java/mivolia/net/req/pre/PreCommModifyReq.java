/*
 * Request that updates a stored used-order entry by id, with its type, name, code and drug list.
 * The dosage form is preset to 饮片 and is sent unless changed.
 */
package mivolia.net.req.pre;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.pre.RecipeOrderInfo;

public class PreCommModifyReq extends MBaseReq {
    public String id;
    public String usedType;
    public String usedName;
    public String usedCode;
    public String dosageForm = "饮片";
    public List<RecipeOrderInfo> usedOrderInfoList;
    public String service = "smarthos.recipe.usedorder.modify";
}
