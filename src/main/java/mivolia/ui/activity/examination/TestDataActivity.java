/*
 * Final form screen of the test branch, matching ExaminationDataActivity but with the 开检验单 title
 * beside the blue-tinted 确定开单 label.
 */
package mivolia.ui.activity.examination;

import android.os.Bundle;

import mivolia.R;

import modulebase.ui.action.MBaseNormalBar;

public class TestDataActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_test_data);
        setBarColor();
        setBarBack();
        setBarTvText(1, "开检验单");
        setBarTvText(2, 0xFF0893FF, "确定开单");
    }
}
