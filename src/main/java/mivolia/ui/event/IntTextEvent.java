/*
 * Event object that pairs an integer type code with one message string.
 */
package mivolia.ui.event;

import modulebase.ui.event.BaseEvent;

public class IntTextEvent extends BaseEvent {
    public int type;
    public String message;
}
