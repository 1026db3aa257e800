package com.dalmevex.ui.page.order;

import android.content.Context;

import modulebase.ui.pages.MBaseViewPage;

/**
 * 护士端订单列表页: a nurse order push addresses it; the nurse module is not in the first commit,
 * so this is only the page class.
 */
public class OrderListPage extends MBaseViewPage {

    public OrderListPage(Context context) {
        super(context);
    }
}
