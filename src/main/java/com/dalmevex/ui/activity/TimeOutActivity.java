package com.dalmevex.ui.activity;

import android.os.Bundle;

import modulebase.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 护士端服务超时: the nurse push (NURSE_WARNING) opens it; the nurse module is not in the first
 * commit, so this is only its titled screen.
 */
public class TimeOutActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "服务超时");
        setBarColor();
        setBarBack();
    }
}
