package com.dalmevex.ui.activity.order;

import android.os.Bundle;

import modulebase.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 护士端订单: a nurse order push addresses it; the nurse module is not in the first commit, so
 * this is only its titled screen.
 */
public class OrderActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "我的订单");
        setBarColor();
        setBarBack();
    }
}
