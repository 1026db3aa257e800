/*
 * Serializable event that bundles an integer type (default 0), a list of order entries, the drug
 * result and the usage-option result.
 */
package mivolia.ui.event;

import java.io.Serializable;
import java.util.List;

import mivolia.net.res.drug.DrugsRes;
import mivolia.net.res.drug.DurgUsageRes;

import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.event.BaseEvent;

public class PreDrugEvent extends BaseEvent implements Serializable {
    public int type=0;
    public List<RecipeOrderInfo> orders;
    public DrugsRes drugs;//药品
    public DurgUsageRes usage;//所有用药信息
}
