/*
 * Walks the register flow from the login screen through AppHost. It opens the agreement page,
 * picks avatar and licence photos, and chooses hospital and department from lists. It fills the
 * form using a code read from StubServer, then logs in as the new doctor. An ID number that fails
 * the check is refused first with a toast; the corrected one reaches the login screen.
 */
package maccount.ui.activity.account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.ui.activity.MainActivity;
import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import start.AppHost;

/** Registering from the login screen, then logging in as the new doctor. */
@RunWith(RobolectricTestRunner.class)
public class MAccountRegisterActivityTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Picks a photo as the picker hands it back for the avatar or licence row. */
    private void pick(String row, String name) throws Exception {
        // The row click followed by back leaves the register screen on top, so host.top() below is
        // that activity.
        host.click(row).back();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A few bytes give the file some content; its absolute path is what the activity receives.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageEntity image = new ImageEntity();
        image.path = file.getAbsolutePath();
        ((MAccountRegisterActivity) host.top()).getImage(Collections.singletonList(image));
        host.settle();
    }

    @Test
    public void registeredDoctorLogsIn() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch().click("login_register_tv");
        host.click("agreement_tv");
        // The agreement link opens a web screen, and back returns to the form.
        assertEquals(MBaseWebFlyActivity.class, host.top().getClass());
        host.back();

        pick("doc_head_rl", "head.png");
        pick("doc_certificate_rl", "licence.png");
        // hospital through the search list, department from the sorted list
        host.click("doc_hos_rl").click("tag_key_et").type("tag_key_et", "中").item("search_lv", 0);
        host.click("doc_dept_rl").item("lv", 0);
        // The first entry of the hospital search results and the first entry of the department
        // list are the names the form now shows.
        assertEquals("中医院", ((TextView) host.view("doc_hos_tv")).getText().toString());
        assertEquals("儿科", ((TextView) host.view("doc_dept_tv")).getText().toString());

        // The code comes from the captcha StubServer last issued for this number after the code
        // button was clicked.
        host.type("doc_name_et", "张三").type("doc_idcard_et", "330106198001011236")
                .type("doc_phone_et", "13900000002").type("doc_pwd_et", "abc12345!")
                .click("login_code_vc").type("doc_mobile_code_et", StubServer.store().lastCaptcha("13900000002"))
                .click("agreement_know_tv").click("register_tv");
        // This ID number differs from the one accepted later only in its last digit, so that digit
        // alone makes the check fail.
        assertEquals("请输入正确的身份证", ShadowToast.getTextOfLatestToast());

        // The corrected number goes through; confirming the dialog by its button text leads back
        // to the login screen, where the new credentials are used.
        host.type("doc_idcard_et", "330106198001011235").click("register_tv").clickText("确定");
        assertEquals(MAccountLoginActivity.class, host.top().getClass());
        host.type("login_phone_et", "13900000002").type("login_pwd_et", "abc12345!").click("login_submit_tv");
        assertEquals(MainActivity.class, host.top().getClass());
        // The name entered on the form is the one stored on the new account.
        assertEquals("张三", StubServer.store().accountByMobile("13900000002").doc.path("docName").asText());
    }
}
