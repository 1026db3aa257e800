package com.dalmevex.ui.activity.order;

import android.os.Bundle;

import modulebase.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 护士端订单详情: the nurse order pushes open it; the nurse module is not in the first commit, so
 * this is only its titled screen.
 */
public class OrderDetailsActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "订单详情");
        setBarColor();
        setBarBack();
    }
}
