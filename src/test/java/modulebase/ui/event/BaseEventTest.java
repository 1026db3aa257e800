package modulebase.ui.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.ui.activity.BaseApplication;

/**
 * Events reach the receivers they are addressed to: by class, by simple name, or by a name the
 * application maps to a screen; an event without targets reaches all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseEventTest.App.class)
public class BaseEventTest {

    public static class App extends BaseApplication {
        @Override
        public Class<?> getActivityClass(String activityName) {
            return "PresPagerScreen".equals(activityName) ? PresScreen.class : null;
        }
    }

    static class PresScreen {
    }

    static class OtherScreen {
    }

    @Test
    public void addressing() {
        MePresEvent event = new MePresEvent();
        assertTrue(event.isTarget(new OtherScreen()));

        event.setTargets(PresScreen.class);
        assertTrue(event.isTarget(new PresScreen()));
        assertTrue(event.isTarget(PresScreen.class.getName()));
        assertFalse(event.isTarget(new OtherScreen()));

        ActivityEvent named = new ActivityEvent();
        named.setTargets("OtherScreen", "PresPagerScreen");
        assertTrue(named.isTarget(new OtherScreen()));
        assertTrue(named.isTarget(PresScreen.class.getName()));
        assertFalse(named.isTarget(new BaseEventTest()));
    }
}
