package modulebase.ui.event;

/**
 * Asks a screen to show its loading dialog and reload (type says how).
 */
public class DialogEvent extends BaseEvent {
    public int type;
}
