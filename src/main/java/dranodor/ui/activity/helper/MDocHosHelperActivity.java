package dranodor.ui.activity.helper;

import android.os.Bundle;

import dranodor.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 医院助手: a titled screen; the first commit holds nothing more of it.
 */
public class MDocHosHelperActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "医院助手");
        setBarColor();
        setBarBack();
    }
}
