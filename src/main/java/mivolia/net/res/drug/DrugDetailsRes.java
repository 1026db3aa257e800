/*
 * Deserialized drug detail record holding codes, name, type, quick-search codes, price, stock
 * levels, English name, route, units, origin, specification and description.
 */
package mivolia.net.res.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugDetailsRes implements Serializable {
    public String id;
    public String drugCode;
    public String drugName;
    public String drugType;
    public String speedyCodePinyin;
    public String speedyCodeWubi;
    public String speedyCodeOther;
    /**
     * Primitive int, unlike the boxed stock fields, so a missing price reads as 0 while those
     * fields can stay null.
     */
    public int price;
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
}
