package mpat.ui.activity.language;

import android.os.Bundle;

import mpat.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 常用语: so far only its titled screen; its content comes with its module's work.
 */
public class DocCommonTalkActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "常用语");
        setBarColor();
        setBarBack();
    }
}
