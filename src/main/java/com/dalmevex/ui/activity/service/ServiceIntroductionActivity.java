package com.dalmevex.ui.activity.service;

import android.os.Bundle;

import modulebase.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 服务介绍: MainApplication names it; the nurse module is not in the first commit, so this is only
 * its titled screen.
 */
public class ServiceIntroductionActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "服务介绍");
        setBarColor();
        setBarBack();
    }
}
