/*
 * Event that carries an integer type and one used-recipe order result.
 */
package mivolia.ui.event;

import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.ui.event.BaseEvent;

public class RecipeUsedEvent extends BaseEvent {
    public int type;
    public RecipeUsedOrder usedOrder;
}
