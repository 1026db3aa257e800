/*
 * Entry screen of the examination flow. The title and the value passed on both follow the arg0
 * extra: "0" gives the 开检查 title and anything else gives 开检验. Tapping pat_inquire_tv forwards that
 * same arg0 to ExaminationTypeActivity.
 */
package mivolia.ui.activity.examination;

import android.os.Bundle;
import android.view.View;

import mivolia.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

public class ExaminationActivity extends MBaseNormalBar {

    private void initViews() {
        findViewById(R.id.pat_inquire_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pat_inquire_tv) {
            // Passing arg0 unchanged keeps the next screens on the same branch.
            ActivityNavigator.startActivity(ExaminationTypeActivity.class, getStringExtra("arg0"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_examination);
        setBarColor();
        setBarBack();
        initViews();
        String text = "0".equals(getStringExtra("arg0")) ? "开检查" : "开检验";
        setBarTvText(1, text);
    }

}
