/*
 * Tests SMS-code login from the login screen through AppHost. An unregistered number asking for a
 * code gets a dialog offering registration, and back returns to the code-login screen. For the
 * seed number, a code with an extra digit is refused with a toast, and the issued code opens
 * MainActivity. The session token is checked against the server store.
 */
package maccount.ui.activity.pwd;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.MainActivity;

import maccount.ui.activity.account.MAccountRegisterActivity;

import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import start.AppHost;

/** SMS-code login from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MAccountCodeLoginActivityTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void unregisteredPhoneIsOfferedRegisteringAndTheRightCodeLogsIn() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch().click("login_code_tv");
        // 13900000009 has no account, so requesting a code brings up the register offer, which is
        // clicked by its button text.
        host.type("login_phone_et", "13900000009").click("login_code_vc").clickText("去注册");
        assertEquals(MAccountRegisterActivity.class, host.top().getClass());
        host.back();
        assertEquals(MAccountCodeLoginActivity.class, host.top().getClass());

        host.type("login_phone_et", "13800000001").click("login_code_vc");
        String code = StubServer.store().lastCaptcha("13800000001");
        // Appending "1" makes a string that can never equal the issued code, so the server's
        // wrong-code message must show.
        host.type("code_et", code + "1").click("login_code_submit_tv");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        host.type("code_et", code).click("login_code_submit_tv");
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("doc001", BaseApplication.instance.getUserDoc().id);
        // checkToken maps the client's current token back to an account; it must be the seed
        // account, so the login really bound this session to it.
        assertEquals(StubServer.store().accountByMobile("13800000001"), StubServer.store().checkToken(HttpConfig.getToken()));
    }
}
