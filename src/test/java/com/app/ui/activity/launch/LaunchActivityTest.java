/*
 * Starts the app through AppHost and checks the first-launch warning dialog. Agreeing stores the
 * agreed flag in PrefUtil and moves on to the login screen. Cancelling stores nothing and leaves
 * no screen on top. Leaving the launch screen early shows no dialog. When the server config names
 * a launch image, the first launch still shows LaunchDefaultActivity and the next one shows
 * LaunchRecommendActivity.
 */
package com.app.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    // screens by name: the test compiles even while one of them is still out of the build
    private static final String LOGIN = "maccount.ui.activity.account.MAccountLoginActivity";
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void agreeingSavesTheFlagAndGoesOnToLogin() throws Exception {
        host = new AppHost().launch();
        assertEquals("com.app.ui.dialog.WarningDialog", host.dialog().getClass().getName());
        host.click("warn_agree_tv");
        assertEquals("true", PrefUtil.get(PrefUtil.KEY_WARN_AGREED));
        assertEquals(LOGIN, host.top().getClass().getName());
    }

    @Test
    public void cancellingCloses() throws Exception {
        host = new AppHost().launch();
        host.click("warn_cancel_tv");
        assertNull(PrefUtil.get(PrefUtil.KEY_WARN_AGREED));
        assertNull(host.top());
    }

    @Test
    public void leavingWithinTheDelayShowsNoWarning() throws Exception {
        host = new AppHost();
        // finish runs right after setup and before the 2 s of idling. Any delayed step that would
        // show the warning therefore meets a finished activity.
        Robolectric.buildActivity(LaunchDefaultActivity.class).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLaunchImageTheConfigNamesShowsOnTheNextStart() throws Exception {
        host = new AppHost();
        // The file and the config entry are stored in StubServer before the first launch. As the
        // two assertions expect, the image appears only from the second launch on.
        StubServer.store().saveFile("launch.png", new byte[]{1}, null);
        ((ObjectNode) StubServer.store().seed.path("config")).put("launchImage", "launch.png");
        assertEquals("com.app.ui.activity.launch.LaunchDefaultActivity", host.launch().top().getClass().getName());
        assertEquals("com.app.ui.activity.launch.LaunchRecommendActivity", host.launch().top().getClass().getName());
    }
}
