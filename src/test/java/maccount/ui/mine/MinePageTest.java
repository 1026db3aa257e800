package maccount.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.net.http.HttpConfig;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import start.AppHost;

/** The Mine tab shows the doctor; account related logs out. */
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
        assertEquals("主治医师   内科   \n第一人民医院   ", ((TextView) host.view("user_dept_tv")).getText().toString());

        String token = HttpConfig.getToken();
        host.click("user_account_about_rl").click("user_out_login_cv").clickText("退出");
        assertEquals(MAccountLoginActivity.class, host.top().getClass());
        assertNull(StubServer.store().checkToken(token));
    }
}
