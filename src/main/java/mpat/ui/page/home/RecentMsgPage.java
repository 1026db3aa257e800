/*
 * Shows the followed patients that have a last message, using PatAdapter, and opens ChatActivity
 * for the tapped row. After each successful PatsManager load, the filtered list is stored in
 * PatCacheCleaner and shown. onOption redraws from that cache without making a request. setPats
 * also tells the OnUnreadListener whether any shown patient has unread messages.
 */
package mpat.ui.page.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.cache.PatCacheCleaner;
import mpat.net.manager.pat.PatsManager;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.adapter.pat.PatAdapter;

/**
 * 最近消息：有消息的患者，最新的在上；有未读时通知 OnUnreadListener（选项卡上的红点）
 */
public class RecentMsgPage extends MBaseViewPage implements AdapterView.OnItemClickListener {
    /**
     * Called on every setPats, so it must be non-null from the constructor on.
     */
    private OnUnreadListener onUnreadListener;
    private PatAdapter adapter;
    private TextView emptyTv;
    private PatsManager manager;

    public RecentMsgPage(Context context, OnUnreadListener onUnreadListener) {
        super(context, true);
        this.onUnreadListener = onUnreadListener;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_list);
        ListView lv = findViewById(R.id.lv);
        emptyTv = findViewById(R.id.empty_tv);
        adapter = new PatAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    public void doRequest() {
        if (manager == null) {
            manager = new PatsManager(this);
        }
        manager.execute();
    }

    /**
     * Back on this page: shows the cache, which follow-message pushes have updated meanwhile.
     */
    @Override
    public void onOption(int stateValue) {
        // A null cache leaves the current list unchanged.
        if (PatCacheCleaner.get() != null) {
            setPats(PatCacheCleaner.get());
        }
    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        switch (requestCode) {
            case 300:
                List<FollowDocpatVoResult> msgPats = new ArrayList<>();
                for (FollowDocpatVoResult pat : (List<FollowDocpatVoResult>) result) {
                    // Patients with no last message are dropped. If 3 come back and one lacks
                    // lateMessage, 2 remain, and only those 2 are cached.
                    if (pat.lateMessage != null) {
                        msgPats.add(pat);
                    }
                }
                PatCacheCleaner.save(msgPats);
                setPats(msgPats);
                loadingSucceed(false, false);
                successMsg = "";
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(requestCode, result, successMsg, failMsg);
    }

    private void setPats(List<FollowDocpatVoResult> pats) {
        adapter.setData(pats);
        emptyTv.setVisibility(pats.size() == 0 ? View.VISIBLE : View.GONE);
        boolean hasUnread = false;
        for (FollowDocpatVoResult pat : pats) {
            // Counts 0, 3 and 0 give true, and all zeros give false. False is reported to the
            // listener as well.
            hasUnread = hasUnread || pat.unreadCount > 0;
        }
        onUnreadListener.onUnreadChanged(hasUnread);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowDocpatVoResult pat = adapter.getItem(position);
        // The tapped patient's follow id is the only argument passed to ChatActivity.
        ActivityNavigator.startActivity(ChatActivity.class, pat.followDocpat.id);
    }

    public interface OnUnreadListener {
        void onUnreadChanged(boolean hasUnread);
    }
}
