/*
 * Deserialized drug list entry with the same fields as the detail record, but with a boxed price
 * and a formatted per-gram price label.
 */
package mivolia.net.res.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utile.helper.PriceHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugsRes implements Serializable {
    public String id;
    public String drugCode;
    public String drugName;
    public String drugType;
    public String speedyCodePinyin;
    public String speedyCodeWubi;
    public String speedyCodeOther;
    /**
     * Boxed Integer, so an absent price stays null instead of 0, which matters for getDrugPrice.
     */
    public Integer price;
    public Integer inventory;
    public Integer highStorage;
    public Integer lowStorage;
    public String drugEnglishName;
    public String drugAdmission;
    public String dosageUnit;
    public String drugUnit;
    public String drugOrigin;
    public String drugSpecification;
    public String description;

    /**
     * Widens price to long for PriceHelper.formatPrice and appends the 元/g suffix. price must be
     * non-null before this is called, because longValue unboxes it.
     */
    public String getDrugPrice() {
        return PriceHelper.formatPrice(price.longValue()) + "元/g";
    }
}
