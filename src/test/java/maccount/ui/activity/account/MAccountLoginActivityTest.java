/*
 * Launches the whole app through AppHost and drives the login screen's fields by view id name.
 * With the warning already agreed in preferences, the app opens on login. A wrong password must
 * keep the user on login with an error toast. The right password must reach the main tabs with a
 * token and the user doc set. An empty password is refused with a prompt.
 */
package maccount.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MAccountLoginActivityTest {
    // screens by name: the test compiles even while one of them is still out of the build
    private static final String LOGIN = "maccount.ui.activity.account.MAccountLoginActivity";
    /**
     * Created inside each test and stopped after it.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void wrongPasswordThenRightOneReachesTheMainTabs() throws Exception {
        // Storing the agreement before launch makes the app land on the login screen, as the first
        // assertion checks.
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        assertEquals(LOGIN, host.top().getClass().getName());
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "wrong-one").click("login_submit_tv");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login must not leave the login screen.
        assertEquals(LOGIN, host.top().getClass().getName());

        host.type("login_pwd_et", "abc123456").click("login_submit_tv");
        assertEquals("com.app.ui.activity.MainActivity", host.top().getClass().getName());
        // A successful login leaves a token in HttpConfig and the seeded doctor's doc in
        // BaseApplication.
        assertNotNull(HttpConfig.getToken());
        assertEquals("doc001", BaseApplication.instance.getUserDoc().id);
        // All three tab buttons must be visible, which shows the main screen laid out its tabs.
        assertTrue(host.view("main_home_tv").isShown() && host.view("main_pat_tv").isShown()
                && host.view("main_mine_tv").isShown());
    }

    @Test
    public void emptyPasswordIsAskedFor() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").click("login_submit_tv");
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        assertEquals(LOGIN, host.top().getClass().getName());
    }
}
