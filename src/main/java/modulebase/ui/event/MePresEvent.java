package modulebase.ui.event;

/**
 * Tells the prescription screens that their lists changed (type says how).
 */
public class MePresEvent extends BaseEvent {
    public int type;
}
