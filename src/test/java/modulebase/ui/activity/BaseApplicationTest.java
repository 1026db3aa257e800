package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;

/**
 * The logged-in doctor is kept in the settings: gone while there is no token, read back from the
 * settings once there is one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void userDocFollowsToken() {
        Doc doc = new Doc();
        doc.docName = "张医生";
        HttpConfig.setToken("t1");
        BaseApplication.instance.setUserDoc(doc);

        HttpConfig.setToken(null);
        assertNull(BaseApplication.instance.getUserDoc());

        HttpConfig.setToken("t1");
        assertEquals("张医生", BaseApplication.instance.getUserDoc().docName);
    }
}
