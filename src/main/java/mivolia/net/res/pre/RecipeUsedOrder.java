/*
 * Deserialized used-order entry holding its doctor id, type, name, code, dosage form and drug
 * list. It extends the page request base class rather than a result type, so it inherits whatever
 * fields that base defines, and it ignores unknown JSON fields.
 */
package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.req.MBasePageReq;
import modulebase.ui.bean.pre.RecipeOrderInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeUsedOrder extends MBasePageReq implements Serializable {
    public String id;
    public String docId;
    public String usedType;
    public String usedName;
    public String usedCode;
    public String dosageForm;
    public List<RecipeOrderInfo> usedOrderInfoList;
}
