package modulebase.ui.event;

/**
 * Tells the home pages that counts or the doctor changed (type says how).
 */
public class HomePageEvent extends BaseEvent {
    public int type;
}
