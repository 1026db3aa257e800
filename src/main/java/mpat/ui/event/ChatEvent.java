/*
 * Event holding a numeric type and the follow id it concerns.
 */
package mpat.ui.event;

import modulebase.ui.event.BaseEvent;

/**
 * 随访聊天的事件：type 1 为打开的聊天（followId）来了新消息
 */
public class ChatEvent extends BaseEvent {
    public int type;
    public String followId;
}
