/*
 * Holds a push's target screen, the events to post on the way, and a route kind.
 */
package com.app.ui.getui;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.event.BaseEvent;

/**
 *
 * 跳转容器类
 */
public class PushRoute {
    public Class<?> targetClass;
    public List<BaseEvent> steps;
    public int routeType;

    public PushRoute() {
        steps=new ArrayList<>();
    }
}
