/*
 * Keeps the static followId pointing at the chat instance in front. Each instance sets it on
 * create and again on resume, and only the instance still marked current clears it on destroy.
 */
package mpat.ui.activity.chat;

import android.os.Bundle;

import mpat.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 随访聊天：so far only its titled screen. followId is the chat open now (arg0), null when none.
 */
public class ChatActivity extends MBaseNormalBar {
    public static String followId;
    private static ChatActivity current;
    /**
     * This instance's own id, kept so onResume can restore the static after another chat instance
     * has overwritten it.
     */
    private String ownFollowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ownFollowId = getStringExtra("arg0");
        followId = ownFollowId;
        current = this;
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, "聊天");
        setBarColor();
        setBarBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        followId = ownFollowId;
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying an instance that is no longer current leaves the current one's id in place.
        // For example, if chat A is destroyed after chat B opened, B's id stays.
        if (current == this) {
            current = null;
            followId = null;
        }
    }
}
