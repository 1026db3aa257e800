package mpat.cache;

import java.util.ArrayList;
import java.util.List;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.group.FollowDocpatVoResult;

/**
 * 最近消息的缓存：最近一次加载的患者列表；随访消息推送到来时更新其中那位患者的最后一条消息和未读数
 */
public class PatCacheCleaner {
    private static List<FollowDocpatVoResult> pats;

    public static void save(List<FollowDocpatVoResult> list) {
        pats = list == null ? null : new ArrayList<>(list);
    }

    /**
     * The cached list, or null when nothing is cached.
     */
    public static List<FollowDocpatVoResult> get() {
        return pats;
    }

    /**
     * The patient of followId gets the message as its last one, one more unread message, and moves
     * to the top. Unknown ids change nothing.
     */
    public static void update(String followId, String msg) {
        if (pats == null) {
            return;
        }
        for (int i = 0; i < pats.size(); i++) {
            FollowDocpatVoResult pat = pats.get(i);
            if (pat.followDocpat == null || !pat.followDocpat.id.equals(followId)) {
                continue;
            }
            if (pat.lateMessage == null) {
                pat.lateMessage = new FollowMessage();
            }
            pat.lateMessage.msgContent = msg;
            pat.unreadCount++;
            pats.remove(i);
            pats.add(0, pat);
            return;
        }
    }

    public static void clear() {
        pats = null;
    }
}
