/*
 * Adds deletion to the image viewer. The bar's option button removes the current image unless the
 * adapter says it can't be selected. Every back exit returns the remaining images with RESULT_KEEP
 * instead of the inherited RESULT_CANCEL.
 */
package com.sydevo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydevo.res.R;

/**
 * 大图浏览并可删除：右上按钮删除当前图片（不可选的图片不能删）。
 * 返回、或删完最后一张时，以 RESULT_KEEP 和 "result" 把剩下的图片交回。
 */
public class PreviewDeleteActivity extends PreviewOnlyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setOptionVisible(true);
        if (configs.previewConfig != null) {
            actionBar.setOptionText(configs.previewConfig.getButtonText());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks other than the option button, such as back, go to the base viewer.
        if (v.getId() != R.id.sydevo_bar_option_tv) {
            super.onClick(v);
            return;
        }
        int position = viewPager.getCurrentItem();
        if (!adapter.canSelect(position)) {
            return;
        }
        adapter.removeItem(position);
        // Deleting the last image leaves the viewer at once, returning an empty list.
        if (adapter.getCount() == 0) {
            onBackPressed();
            return;
        }
        refreshTitle();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(IncidentActivity.EXTRA_RESULT, adapter.getEntities());
        // Set before super.onBackPressed finishes the activity, so the caller gets the remaining
        // images.
        setResult(IncidentActivity.RESULT_KEEP, data);
        super.onBackPressed();
    }
}
