package com.dalmevex.ui.event.order;

import modulebase.ui.event.BaseEvent;

/**
 * 护士端订单推送：type is the push type (NURSE_REGISTE_DOC, NURSE_PAY_SUCCESS…).
 */
public class NurseOrderEvent extends BaseEvent {
    public String type;
}
