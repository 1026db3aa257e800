/*
 * Event carrying a chosen hospital and a numeric type that tells which screen asked.
 */
package mpat.ui.event;

import modulebase.ui.event.BaseEvent;

import mpat.net.res.report.YyghYyxx;

/**
 * 选中的医院：type 1 为报告单页面选择的医院
 */
public class HospitalEvent extends BaseEvent {
    public YyghYyxx hospital;
    public int type;
}
