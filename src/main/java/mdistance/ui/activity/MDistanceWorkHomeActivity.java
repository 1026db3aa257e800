package mdistance.ui.activity;

import android.os.Bundle;

import mdistance.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 远程医疗: MainApplication names it; the first commit holds nothing of it, so this is only its
 * titled screen.
 */
public class MDistanceWorkHomeActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "远程医疗");
        setBarColor();
        setBarBack();
    }
}
