package com.app.ui.activity.launch;

import android.os.Bundle;

import com.tywl.djydoc.R;

/**
 * 默认启动页面：shown when no launch image is saved; the start itself runs in LaunchBaseActivity.
 */
public class LaunchDefaultActivity extends LaunchBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_default);
        initAndNavigate();
    }
}
