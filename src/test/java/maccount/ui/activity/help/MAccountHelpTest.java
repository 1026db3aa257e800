/*
 * Checks two ways into the help pages after a password login through AppHost. The first goes from
 * the Mine tab's about row: it opens an answer, checks that its text view turns visible, then
 * opens the service agreement page and checks the title the StubServer received in the first
 * news-list request. The second starts HelpActivity directly with "1" and taps row 1 of its list.
 * It checks that a web screen opens for the news id the server's info request carried.
 */
package maccount.ui.activity.help;

import static org.junit.Assert.assertEquals;

import android.view.View;

import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import start.AppHost;

/** Use help from the Mine tab (an answer, the service agreement); the about list and a tapped item. */
@RunWith(RobolectricTestRunner.class)
public class MAccountHelpTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void helpScreensShowTheirPages() throws Exception {
        // The warn-agreed preference is stored before launch so the app starts with that agreement
        // already recorded; launching first would miss it.
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
        host.click("main_mine_tv").click("user_app_about_rl").click("help_1_tv");
        assertEquals(View.VISIBLE, host.view("help_1_tv_s").getVisibility());
        host.click("help_server_tv");
        assertEquals(HelpUseInformActivity.class, host.top().getClass());
        assertEquals("服务协议", StubServer.store().received("smarthos.information.news.system.list").get(0).path("newsTitle").asText());

        ActivityNavigator.startActivity(HelpActivity.class, "1");
        // settle() lets the directly started screen load its list before row 1 is tapped; without
        // it the row may not exist yet.
        host.settle().item("lv", 1);
        assertEquals(MBaseWebFlyActivity.class, host.top().getClass());
        assertEquals("news005", StubServer.store().received("smarthos.information.news.info").get(0).path("id").asText());
    }
}
