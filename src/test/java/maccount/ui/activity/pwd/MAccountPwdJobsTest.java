/*
 * Covers two password jobs through AppHost. The first is the forgotten-password flow: phone and
 * code, then a new password typed twice, where a mismatch shows an error under the confirm field.
 * Success leads back to login, and the new password logs in. A second test checks that an
 * unregistered number is refused a code and a wrong code keeps the forget screen. The last opens
 * income from the Mine tab, which asks for the login password first.
 */
package maccount.ui.activity.pwd;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;

import dranodor.ui.activity.income.DocIncomeActivity;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import start.AppHost;

/** Forgotten password from the login screen; the password check before income from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MAccountPwdJobsTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    /**
     * AccountEditLayout holds its EditText as child 0; the text is set there directly and then
     * settled so the screen reacts before the next click.
     */
    private void typePwd(String view, String text) {
        ((EditText) ((AccountEditLayout) host.view(view)).getChildAt(0)).setText(text);
        host.settle();
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch().click("login_forget_pwd_tv");
        host.type("phone_new_et", "13800000001").click("code_vc")
                .type("phone_code_et", StubServer.store().lastCaptcha("13800000001")).click("phone_next_tv");
        assertEquals(MAccountPwdForgetRestActivity.class, host.top().getClass());

        typePwd("pwd_view", "new12345!");
        // The confirm value differs from the first only in its last character, so the mismatch
        // check must fire.
        typePwd("pwd_confirm_view", "new12345?");
        host.click("next_tv");
        // Child 1 of the confirm layout is the text view that shows its error message.
        assertEquals("2次密码输入不一致", ((TextView) ((AccountEditLayout) host.view("pwd_confirm_view")).getChildAt(1)).getText().toString());
        typePwd("pwd_confirm_view", "new12345!");
        host.click("next_tv");
        assertEquals(MAccountOperationSuccessActivity.class, host.top().getClass());

        // The success screen's OK button must return to the login screen, where the new password
        // is then used.
        host.click("success_ok_tv");
        assertEquals(MAccountLoginActivity.class, host.top().getClass());
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "new12345!").click("login_submit_tv");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void refusedCodeRequestAndWrongCodeShowTheServersMessage() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch().click("login_forget_pwd_tv");
        host.type("phone_new_et", "13900000009").click("code_vc");
        // A number without an account gets the server's refusal as a toast and no code.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        host.type("phone_new_et", "13800000001").click("code_vc")
                .type("phone_code_et", StubServer.store().lastCaptcha("13800000001") + "0").click("phone_next_tv");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MAccountPwdForgetActivity.class, host.top().getClass());
    }

    @Test
    public void incomeOpensOnlyWithTheLoginPassword() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
        host.click("main_mine_tv").click("user_income_rl");
        // An extra trailing digit on the real password must be refused before income opens.
        typePwd("pwd_view", "abc1234567");
        host.click("mbase_bar_option_tv");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        typePwd("pwd_view", "abc123456");
        host.click("mbase_bar_option_tv");
        assertEquals(DocIncomeActivity.class, host.top().getClass());
    }
}
