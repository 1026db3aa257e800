/*
 * Changes the seed doctor's phone from the Mine tab's account row in two steps. First a code sent
 * to the old number is entered, which moves on to the new-number screen. Then a code sent to the
 * new number is entered, which reaches the success screen. Verification codes are read back from
 * the StubServer store after each code_vc click. The final checks show the change in three places:
 * the server account, the logged-in doctor in BaseApplication and the stored phone preference.
 */
package maccount.ui.activity.phone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import start.AppHost;

/** Changing the phone from the Mine tab's account row: the old phone's code, then the new phone's. */
@RunWith(RobolectricTestRunner.class)
public class MAccountPhoneBindingTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void phoneIsChanged() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
        host.click("main_mine_tv").click("user_account_about_rl").click("account_phone_tv");
        assertEquals("13800000001", ((TextView) host.view("phone_old_tv")).getText().toString());
        // lastCaptcha is read only after code_vc is clicked, because the code must be requested
        // before there is one to read back.
        host.click("code_vc").type("phone_code_et", StubServer.store().lastCaptcha("13800000001")).click("phone_next_tv");
        assertEquals(MAccountPhoneBindingNewActivity.class, host.top().getClass());

        host.type("phone_new_et", "13900000005").click("code_vc")
                .type("phone_code_et", StubServer.store().lastCaptcha("13900000005")).click("phone_next_tv");
        assertEquals(MAccountOperationSuccessActivity.class, host.top().getClass());
        // The same account id "doc001" under the new number shows the existing account was moved,
        // not a new one made.
        assertEquals("doc001", StubServer.store().accountByMobile("13900000005").id());
        assertEquals("13900000005", BaseApplication.instance.getUserDoc().docMobile);
        assertEquals("13900000005", PrefUtil.get(PrefUtil.KEY_PHONE));
    }
}
