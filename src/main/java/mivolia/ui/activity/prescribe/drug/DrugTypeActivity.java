/*
 * Asks whether to prescribe Chinese or Western medicine and opens the next screen. Which screen
 * opens depends on whether a PreSubmitBean arrived in the bean extra. Without one, addComm is set
 * and each choice opens CommonEditPreActivity with argument 1 or 2. With one, the bean is given
 * the matching order type, hint and a default business type, then forwarded to RadicPerActivity.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.utile.helper.ActivityNavigator;

public class DrugTypeActivity extends MBaseNormalBar {

    /**
     * True only when no bean was passed in. It is set once in onCreate and decides the route for
     * both buttons.
     */
    private boolean addComm;
    private PreSubmitBean preSubmitBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_drug_type);
        setBarTvText(1, "开药");
        setBarColor();
        setBarBack();
        preSubmitBean = (PreSubmitBean) getObjectExtra("bean");
        if (preSubmitBean == null) {
            // A fresh bean keeps preSubmitBean non-null. In addComm mode it is never forwarded.
            preSubmitBean = new PreSubmitBean();
            addComm = true;
        }
        ((TextView) findViewById(R.id.drug_china_tv)).setOnClickListener(this);
        findViewById(R.id.drug_western_tv).setOnClickListener(this);
        findViewById(R.id.drug_china_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.drug_china_tv) {
            if (addComm) {
                ActivityNavigator.startActivity(CommonEditPreActivity.class, new String[]{"1"});
            } else {
                preSubmitBean.orderType = "CHINESE_RECIPE";
                preSubmitBean.orderTypeHint = "中药方";
                // An existing bizType is kept. Only an empty or null value gets the default, and
                // the same rule applies in the Western branch.
                if (TextUtils.isEmpty(preSubmitBean.bizType)) {
                    preSubmitBean.bizType = "CONSULT_CONTINUATION";
                }
                ActivityNavigator.startActivity(RadicPerActivity.class, preSubmitBean);
            }
        } else if (id == R.id.drug_western_tv) {
            if (addComm) {
                ActivityNavigator.startActivity(CommonEditPreActivity.class, new String[]{"2"});
            } else {
                preSubmitBean.orderType = "WESTERN_RECIPE";
                preSubmitBean.orderTypeHint = "西药方";
                if (TextUtils.isEmpty(preSubmitBean.bizType)) {
                    preSubmitBean.bizType = "CONSULT_CONTINUATION";
                }
                ActivityNavigator.startActivity(RadicPerActivity.class, preSubmitBean);
            }
        }
    }
}
