/*
 * Plain holder for one stored notification row. Its fields are public and are set either directly
 * or through the full constructor, and notifyId is the only field with a getter.
 */
package modulebase.db.notify;

/**
 * 本地保存的通知（表 NOTIFY_BEAN）：key 是业务单号，content 是交给 Application.onStatusChanged 的状态值。
 */
public class NotifyBean {
    public Long id;
    public int notifyId;
    public String key;
    public int content;

    public NotifyBean() {
    }

    public NotifyBean(Long id, int notifyId, String key, int content) {
        this.id = id;
        this.notifyId = notifyId;
        this.key = key;
        this.content = content;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
