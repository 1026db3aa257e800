/*
 * Opens the doctor's details from the Mine tab after login and checks the hospital name shown. It
 * then feeds a new avatar into the screen as an image list and settles. It checks that the
 * StubServer saved an avatar path ending in the file's name and that the logged-in doctor in
 * BaseApplication holds the same value.
 */
package maccount.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import start.AppHost;

/** The doctor's details from the Mine tab, and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class MAccountDetailsActivityTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void newAvatarIsUploadedAndSaved() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
        host.click("main_mine_tv").click("user_info_rl");
        assertEquals("第一人民医院", ((TextView) host.view("user_hos_tv")).getText().toString());

        // Only the file name is checked later, so three arbitrary bytes are enough content for the
        // upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageEntity image = new ImageEntity();
        image.path = file.getAbsolutePath();
        ((MAccountDetailsActivity) host.top()).getImage(Collections.singletonList(image));
        host.settle();
        String avatar = StubServer.store().accountByMobile("13800000001").doc.path("docAvatar").asText();
        // The stored path need only end with the file's name, since the server may prefix it; the
        // app's copy must then match it exactly.
        assertEquals(true, avatar.endsWith("avatar.png"));
        assertEquals(avatar, BaseApplication.instance.getUserDoc().docAvatar);
    }
}
