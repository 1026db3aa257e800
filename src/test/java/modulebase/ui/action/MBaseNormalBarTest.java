/*
 * Builds a small MBaseNormalBar screen and walks its state view through loading, empty, failed,
 * retry and loaded by calling onBack directly, checking the state text and which of the state view
 * and the content is visible. The Screen counts doRequest calls, so a tap on the failed state can
 * be seen to request again.
 */
package modulebase.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.R;
import modulebase.ui.activity.BaseApplication;

/**
 * A screen on MBaseNormalBar shows its title bar, and its loading, empty and failed states over the
 * content; a tap on the failed state loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MBaseNormalBarTest {

    /**
     * Sets up the bar in onCreate and calls doRequest once, so requests is 1 when the test begins.
     */
    public static class Screen extends MBaseNormalBar {
        int requests;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1, true);
            setBarColor();
            setBarBack();
            setBarTvText(1, "标题");
            doRequest();
        }

        @Override
        protected void doRequest() {
            requests++;
        }

        /** As a list screen: data, an empty list, or a failure. */
        @Override
        public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
            if (requestCode == 300) {
                // The first argument is true when no data came, which the test sees as the empty
                // message rather than a hidden state view.
                loadingSucceed(result == null, true);
            } else {
                loadingFailed();
            }
            // The base onBack still runs after the state has been chosen.
            super.onBack(requestCode, result, successMsg, failMsg);
        }
    }

    @Test
    public void barAndLoadingStates() {
        // setup() takes the activity through create, start and resume, so the title and the first
        // request from onCreate are already in place.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View content = screen.findViewById(android.R.id.text1);
        View state = screen.findViewById(R.id.mbase_loading_ll);
        TextView stateTv = (TextView) screen.findViewById(R.id.mbase_loading_tv);
        assertEquals("标题", ((TextView) screen.findViewById(R.id.mbase_bar_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mbase_bar_back_tv).getVisibility());
        // loading
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("加载中…", stateTv.getText().toString());
        // empty
        screen.onBack(300, null, null, null);
        assertEquals("什么都没有发现", stateTv.getText().toString());
        // failed, and a tap retries
        screen.onBack(301, null, null, null);
        assertEquals("加载失败，点击重试", stateTv.getText().toString());
        state.performClick();
        // The tap on the failed state calls doRequest again and puts the loading text back.
        assertEquals(2, screen.requests);
        assertEquals("加载中…", stateTv.getText().toString());
        // loaded
        screen.onBack(300, "1", null, null);
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        // the bar's back button closes the screen
        screen.findViewById(R.id.mbase_bar_back_tv).performClick();
        assertTrue(screen.isFinishing());
    }
}
