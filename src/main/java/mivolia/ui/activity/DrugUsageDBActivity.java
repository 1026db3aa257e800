/*
 * Base screen that makes sure the drug usage and frequency dictionaries are in the local database.
 * On create, if both tables already hold data it sets isDrugDB at once; otherwise it shows a
 * progress dialog and runs DrugUsageTask, whose reply comes back in onBack. Request code 89843
 * carries the response, which is stored row by row before the flag is set, and 97247 shows the
 * message as a toast.
 */
package mivolia.ui.activity;

import android.os.Bundle;

import mivolia.net.drug.DrugUsageTask;
import mivolia.net.res.drug.DrugUseRes;
import mivolia.net.res.drug.DurgUsageRes;

import modulebase.db.manager.DrugFrequencyDb;
import modulebase.db.manager.DrugUsageDb;
import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.bean.TabDrugUsage;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ToastUtil;

public class DrugUsageDBActivity extends MBaseNormalBar {
    private DrugUsageTask drugUsageManager;


    /**
     * True once both tables are known to hold data, either at start or after a response is stored;
     * stays false while the request is pending or after code 97247.
     */
    public boolean isDrugDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the table check and any request start before the base
        // class sets itself up.
        drugUsageData();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onBack(int requestCode, Object result, String showMessage, String code) {
        switch (requestCode) {
            case 89843:
                durgDB((DurgUsageRes) result);
                break;
            case 97247:
                ToastUtil.showToast(showMessage);
                break;
        }
        // Dismissed for every request code, closing the dialog opened in drugUsageData.
        dialogDismiss();
        super.onBack(requestCode, result, showMessage, code);
    }

    /**
     * 本地已有用法和频次数据时不再请求，否则从服务端加载
     */
    private void drugUsageData() {
        // Both tables must have data; if only one does, the full set is requested from the server.
        if (DrugUsageDb.hasData() && DrugFrequencyDb.hasData()) {
         isDrugDB = true;
        } else {
            dialogShow();
            drugUsageManager = new DrugUsageTask(this);
            drugUsageManager.execute();
        }
    }

    /**
     * 将用法和频次数据存入本地数据库
     */
    private void durgDB(DurgUsageRes messageVo) {
        // Each list may be null; a null list is skipped, the other is still stored, and the flag
        // is set either way.
        if (messageVo.drugAdmissionList != null) {
            for (DrugUseRes usageRes : messageVo.drugAdmissionList) {
                TabDrugUsage tabDrugUsage=new TabDrugUsage();
                tabDrugUsage.setDictKey(usageRes.dictKey);
                tabDrugUsage.setDictValue(usageRes.dictValue);
                DrugUsageDb.insert(tabDrugUsage);
            }
        }
        if (messageVo.drugFrequencyList != null) {
            for (DrugUseRes usageRes : messageVo.drugFrequencyList) {
                TabDrugFrequency drugFrequency=new TabDrugFrequency();
                drugFrequency.setDictKey(usageRes.dictKey);
                drugFrequency.setDictValue(usageRes.dictValue);
                DrugFrequencyDb.insert(drugFrequency);
            }
        }
        isDrugDB = true;
    }

}
