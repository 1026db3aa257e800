/*
 * An EventBus event that carries a type code and loose string fields whose use depends on that
 * type.
 */
package brirolin.ui.state;

import modulebase.ui.event.BaseEvent;

/**
 * 咨询的变化，由详情页发给咨询列表（type 说明是什么变化）
 */
public class ConsultDataState extends BaseEvent {
    public int type;
    //咨询 id
    public String title;
    public String value;
    public String name;
    public String praiseCount;
    //新的疾病名称（改标签）
    public String targetClassName;
}
