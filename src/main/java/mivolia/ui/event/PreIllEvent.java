/*
 * Event that carries an integer type, an illness result and one order entry.
 */
package mivolia.ui.event;

import mivolia.net.res.pre.PreIllRes;

import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.event.BaseEvent;

public class PreIllEvent extends BaseEvent {
    public int type;
    public PreIllRes illness;
    public RecipeOrderInfo orderInfo;
}
