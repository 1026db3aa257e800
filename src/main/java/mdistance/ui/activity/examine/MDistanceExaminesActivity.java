package mdistance.ui.activity.examine;

import android.os.Bundle;

import mdistance.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 检查检验: MainApplication names it; the first commit holds nothing of it, so this is only its
 * titled screen.
 */
public class MDistanceExaminesActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "检查检验");
        setBarColor();
        setBarBack();
    }
}
