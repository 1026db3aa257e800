package modulebase.ui.info;

import modulebase.ui.event.BaseEvent;

/**
 * Base of the info events (changes of the doctor's card, articles, photos, notices…); addressed
 * and matched as every BaseEvent.
 */
public class BaseInfo extends BaseEvent {

}
