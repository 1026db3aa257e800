package mdistance.ui.activity.pat;

import android.os.Bundle;

import mdistance.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 查看报告: MainApplication names it; the first commit holds nothing of it, so this is only its
 * titled screen.
 */
public class CheckReportActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "查看报告");
        setBarColor();
        setBarBack();
    }
}
