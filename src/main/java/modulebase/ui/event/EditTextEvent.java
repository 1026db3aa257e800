package modulebase.ui.event;

/**
 * Text to put into a screen's input.
 */
public class EditTextEvent extends BaseEvent {
    public String text;
}
