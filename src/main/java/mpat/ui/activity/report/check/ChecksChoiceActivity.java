/*
 * First step in picking a check report. It keeps the four extras arg0 to arg3 and offers two
 * options. A tap on either option replaces type with "1-1" or "1-2" and starts
 * ChectCategoryActivity. The values are passed in the same positional order, so the next screen
 * reads them back as arg0 to arg3.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.view.View;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.net.res.pat.details.PatDetails;

/**
 * 内容：检查类型选择
 */

public class ChecksChoiceActivity extends MBaseNormalBar {
    private String      patIdcard;
    private String      type;
    private String      yymc;
    private String      otherid;
    private PatDetails  patDetails;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on any other view returns after super.onClick without navigating.
        String[] params = null;
        if (v.getId() == R.id.check_1_ll) {
            type = "1-1";
            // The array order patIdcard, type, otherid, yymc must match the arg0 to arg3 reads in
            // ChectCategoryActivity.
            params = new String[]{patIdcard, type, otherid, yymc};
        } else  if (v.getId() == R.id.check_2_ll) {
            type = "1-2";
            params = new String[]{patIdcard, type, otherid, yymc};
        } else {
            return;
        }
        ActivityNavigator.startActivity(ChectCategoryActivity.class, params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_checks_choice);
        setBarBack();
        setBarColor();
        setBarTvText(1,"检查报告");
        findViewById(R.id.check_1_ll).setOnClickListener(this);
        findViewById(R.id.check_2_ll).setOnClickListener(this);
        patIdcard = getStringExtra("arg0");
        // The incoming type is only a starting value; every handled click overwrites it.
        type = getStringExtra("arg1");
        otherid = getStringExtra("arg2");
        yymc = getStringExtra("arg3");
    }
}
