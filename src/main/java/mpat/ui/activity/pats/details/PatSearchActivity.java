package mpat.ui.activity.pats.details;

import android.os.Bundle;

import mpat.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 患者搜索: so far only its titled screen; the first commit holds nothing more of it.
 */
public class PatSearchActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "患者搜索");
        setBarColor();
        setBarBack();
    }
}
