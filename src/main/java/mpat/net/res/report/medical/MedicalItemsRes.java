/*
 * Three-level JSON shape for exam items: a card holds groups, and each group holds items.
 * MedicalItemPage turns it into tree nodes.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 体检检查项目的一张卡片（如一般检查）：它的小组（如血常规）和每组的项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalItemsRes implements Serializable {
    public String name;//卡片名称
    public List<Group> groups;

    /**
     * Jackson's class-level annotation does not carry over to nested types, so each nested class
     * repeats it to skip unknown fields.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Group implements Serializable {
        public String name;//小组名称
        public List<Item> items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        public String itemname;//项目名称
        public String result;//结论
        public String refrange;//参考范围
        public String value;//检查值
        /**
         * An absent valuestate reads as 0, which matches none of the listed states.
         */
        public int valuestate;//1 正常，2 偏高，3 偏低
        public String description;//说明
    }
}
