package modulebase.ui.event;

/**
 * Tells consult screens that a consult changed (type says how).
 */
public class ActivityEvent extends BaseEvent {
    public int type;
    public String consultId;
    public String consultType;
}
