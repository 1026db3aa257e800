/*
 * Two Mine tab tests after a password login through AppHost. The first checks the doctor's name
 * and the title, department and hospital line. It then logs out from the account row and checks
 * that the login screen shows and the server no longer accepts the old token. The second downloads
 * a signature certificate through the BJCA SDK's own screen, deletes it from the signature row and
 * checks that the row then reports no cached certificate.
 */
package maccount.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.net.http.HttpConfig;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import start.AppHost;

/** The Mine tab shows the doctor; account related logs out; the signature row deletes the certificate. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void showsTheDoctorAndLogsOut() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
        host.click("main_mine_tv");
        assertEquals("王明", ((TextView) host.view("user_name_tv")).getText().toString());
        // The expected text keeps the exact spacing and line break the screen builds between
        // title, department and hospital.
        assertEquals("主治医师   内科   \n第一人民医院   ", ((TextView) host.view("user_dept_tv")).getText().toString());

        // The token is captured before logging out so the server-side check afterwards can look up
        // the one this session used.
        String token = HttpConfig.getToken();
        host.click("user_account_about_rl").click("user_out_login_cv").clickText("退出");
        assertEquals(MAccountLoginActivity.class, host.top().getClass());
        // A null from checkToken means the server no longer maps that token to any account.
        assertNull(StubServer.store().checkToken(token));
    }

    @Test
    public void deletesTheDownloadedCertificate() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
        // certDown opens the SDK's download screen on top of the current activity; the callback
        // ignores its result because the test checks existsCert instead.
        BJCASDK.getInstance().certDown(host.top(), "client-1", "13800000001", result -> { });
        // The PIN is entered twice to match, and the verification code is read from the store
        // after the code-get click requested it.
        host.settle().click("ywx_id_cert_down_tv_verify_code_get")
                .type("ywx_id_cert_down_et_pin", "123456").type("ywx_id_cert_down_et_pin_again", "123456")
                .type("ywx_id_cert_down_et_verify_code", StubServer.store().lastCaptcha("13800000001"))
                .click("ywx_id_cert_down_tv_submit");
        assertTrue(BJCASDK.getInstance().existsCert(host.top()));

        // The signature row offers deletion by button text; a toast confirms it and existsCert
        // must turn false.
        host.click("main_mine_tv").click("user_signature_rl").clickText("删除");
        assertEquals("证书已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(BJCASDK.getInstance().existsCert(host.top()));
        // With no certificate left, tapping the row shows a dialog message instead.
        host.click("user_signature_rl");
        assertEquals("您没有缓存签名证书", ((TextView) host.view("dialog_msg_tv")).getText().toString());
    }
}
