/*
 * Event object that carries a single integer type code and nothing else.
 */
package mivolia.ui.event;

import modulebase.ui.event.BaseEvent;

public class IndexEvent extends BaseEvent {
    public int type;
}
