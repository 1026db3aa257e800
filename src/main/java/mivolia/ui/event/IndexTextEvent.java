/*
 * Event object that pairs an integer type code with one text string.
 */
package mivolia.ui.event;

import modulebase.ui.event.BaseEvent;

public class IndexTextEvent extends BaseEvent {
    public int type;
    public String text;
}
