package modulebase.ui.bean.pre;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;

import com.library.baseui.utils.number.NumberUtils;

/**
 * One drug line of a prescription (中药 or 西药): the drug, its dose, frequency, route, days and
 * amount. Prices are in fen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeOrderInfo implements Serializable, Cloneable {
    public String drugId;
    public String drugName;
    public String drugSpecification;
    public String drugOrigin;
    public String drugUnit;
    public String dosageUnit;
    /** 每次用量（中药为克数） */
    public BigDecimal dosage = BigDecimal.ZERO;
    /** 单价，分 */
    public int drugUnitPrice;
    /** 总价，分 */
    public int drugTotalPrice;
    /** 用法名称 */
    public String admission;
    /** 用法编码 */
    public String drugAdmission;
    public String frequencyCode;
    public String frequencyName;
    public int useDays;
    public int amount;
    public String remarks;

    /** 总价，元 */
    @JsonIgnore
    public String getDrugTotalPrices() {
        return NumberUtils.formatPrice(drugTotalPrice / 100.0);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
