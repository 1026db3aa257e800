/*
 * Decides whether two drug lists differ by comparing their entries position by position. The same
 * drugs in a different order therefore count as a change.
 */
package mivolia.ui.utils;

import java.util.List;
import java.util.Objects;

import modulebase.ui.bean.pre.RecipeOrderInfo;

/**
 * 比较两份药品列表（是否改动过）。
 */
public class DrugListUtils {

    /** 药品、用量、用法、频次、天数、数量和备注都相同时为 true */
    public static boolean isSameData(List<RecipeOrderInfo> a, List<RecipeOrderInfo> b) {
        // Both lists must be non-null, because size is called on each. Lists of different lengths
        // return false at once, before any entry is compared.
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            RecipeOrderInfo x = a.get(i);
            RecipeOrderInfo y = b.get(i);
            // dosage is compared with compareTo instead of equals, so two values that compare as
            // equal match even if equals would say they differ. A null dosage matches only another
            // null. admission and drugAdmission are checked as separate fields.
            boolean same = Objects.equals(x.drugId, y.drugId)
                    && (x.dosage == null ? y.dosage == null : y.dosage != null && x.dosage.compareTo(y.dosage) == 0)
                    && Objects.equals(x.admission, y.admission) && Objects.equals(x.drugAdmission, y.drugAdmission)
                    && Objects.equals(x.frequencyCode, y.frequencyCode) && x.useDays == y.useDays
                    && x.amount == y.amount && Objects.equals(x.remarks, y.remarks);
            if (!same) {
                return false;
            }
        }
        return true;
    }
}
