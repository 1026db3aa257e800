/*
 * Checks MBaseActivity.onBack through a bare MBaseNormalBar screen: which message it toasts, and
 * what it starts on -1302. App maps the name "MainActivity" to Home, so the started intent can be
 * matched to a known class.
 */
package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import modulebase.ui.action.MBaseNormalBar;

/**
 * MBaseActivity.onBack shows the failure message before the success one, and on -1302 (token no
 * longer valid) starts the screen the application names "MainActivity" with argument "1".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseActivityTest.App.class)
public class MBaseActivityTest {

    public static class App extends BaseApplication {
        @Override
        public Class<?> getActivityClass(String activityName) {
            // Any other name gives null, so only the "MainActivity" lookup resolves to a class.
            return "MainActivity".equals(activityName) ? Home.class : null;
        }
    }

    public static class Home extends MBaseNormalBar {
    }

    public static class Screen extends MBaseNormalBar {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1);
        }
    }

    @Test
    public void onBackMessagesAndTokenLoss() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // With only a success message given, that message is toasted.
        screen.onBack(300, null, "保存成功", null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        screen.onBack(301, null, "保存成功", "保存失败");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        screen.onBack(-1302, null, null, "请重新登录");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Home.class.getName(), started.getComponent().getClassName());
        // The "1" argument arrives under the extra key arg0.
        assertEquals("1", started.getStringExtra("arg0"));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
