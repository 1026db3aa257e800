package dranodor.ui.activity.know;

import android.os.Bundle;

import dranodor.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 知识库: a titled screen; the first commit holds nothing more of it.
 */
public class KnowsActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "知识库");
        setBarColor();
        setBarBack();
    }
}
