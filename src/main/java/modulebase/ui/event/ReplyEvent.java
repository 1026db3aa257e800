package modulebase.ui.event;

/**
 * A reply to put into a consult chat; content is the reply as JSON.
 */
public class ReplyEvent extends BaseEvent {
    public int type;
    public String content;
}
