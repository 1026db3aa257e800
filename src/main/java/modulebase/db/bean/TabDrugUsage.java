/*
 * Dictionary row for drug usages. It has the same id, key and value shape as the frequency row and
 * is reached through getters and setters.
 */
package modulebase.db.bean;

/**
 * 药品用法字典的一条（表 TAB_DRUG_USAGE）。
 */
public class TabDrugUsage {
    /**
     * A boxed Long, so null marks a row that has no database id yet.
     */
    private Long id;
    private String dictKey;
    private String dictValue;

    public TabDrugUsage() {
    }

    public TabDrugUsage(Long id, String dictKey, String dictValue) {
        this.id = id;
        this.dictKey = dictKey;
        this.dictValue = dictValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
