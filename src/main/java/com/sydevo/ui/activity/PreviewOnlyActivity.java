/*
 * Shows the images from the passed Configs in a full-screen ViewPager, starting at
 * configs.position. The bar title tracks the page as "current/total". Tapping a photo shows or
 * hides the bar. Fields are protected so PreviewDeleteActivity can reuse the pager, adapter and
 * title refresh and change the result.
 */
package com.sydevo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydevo.config.ConfigBuild;
import com.sydevo.config.Configs;
import com.sydevo.config.operation.ConfigBarCommon;
import com.sydevo.res.R;
import com.sydevo.ui.adapter.ImagePagerAdapter;
import com.sydevo.ui.adapter.PhotoTapListener;
import com.sydevo.ui.view.ActionBar;

/**
 * 大图浏览：从 configs.position 开始左右翻看 configs 里的图片，点图片显示或隐藏标题栏。
 * 关闭时返回 RESULT_CANCEL。
 */
public class PreviewOnlyActivity extends Activity implements View.OnClickListener, PhotoTapListener {
    protected Configs configs;
    protected ActionBar actionBar;
    protected ViewPager viewPager;
    protected ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sydevo_activity_preview);
        // Plain viewing always returns a cancel; subclasses replace it.
        setResult(IncidentActivity.RESULT_CANCEL);
        configs = (Configs) getIntent().getSerializableExtra(ConfigBuild.IMAGE_BUNDLE_BUILD_CONFIGS);

        actionBar = (ActionBar) findViewById(R.id.sydevo_preview_bar);
        ConfigBarCommon common = configs.commonConfig;
        if (common != null) {
            actionBar.setColors(common.getBarColor(), common.getTitleColor());
        }
        // Hidden here; PreviewDeleteActivity shows it as its delete button.
        actionBar.setOptionVisible(false);
        actionBar.setOnBarClickListener(this);

        adapter = new ImagePagerAdapter(this, configs.getImageEntities());
        adapter.setListener(this);
        viewPager = (ViewPager) findViewById(R.id.sydevo_preview_vp);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(configs.position);
        // Keeps the counter in the title in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTitle();
            }
        });
        refreshTitle();
    }

    /**
     * 标题：预览配置的标题加 "当前/总数"
     */
    protected void refreshTitle() {
        String title = configs.previewConfig == null ? null : configs.previewConfig.getTitle();
        String index = (viewPager.getCurrentItem() + 1) + "/" + adapter.getCount();
        // No preview title gives "2/5"; a title T gives "T 2/5".
        actionBar.setTitle(title == null ? index : title + " " + index);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        if (v.getId() == R.id.sydevo_bar_back_tv) {
            onBackPressed();
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Tapping the photo toggles the bar, for a full-screen view.
        boolean shown = actionBar.getVisibility() == View.VISIBLE;
        actionBar.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
