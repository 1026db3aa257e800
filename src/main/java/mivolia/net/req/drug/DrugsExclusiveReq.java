/*
 * Request body for checking a drug list for incompatible combinations, together with the order
 * type, dosage form, tcmAdmission and tcmDosage values.
 */
package mivolia.net.req.drug;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.pre.RecipeOrderInfo;

/**
 * 类描述：配伍禁忌检测请求
 */
public class DrugsExclusiveReq extends MBaseReq {
    public String service="smarthos.recipe.drug.exclusion.validate";
    public String orderType="";
    public List<RecipeOrderInfo> drugList;
    public String dosageForm="饮片";
    public String tcmAdmission;
    public int tcmDosage;
}
