/*
 * Drives CodeRequestSource inside a Robolectric activity, advancing the main looper's clock by
 * hand. The first test counts listener calls: a click reaches onRequestCode only while the button
 * is ready. The second test detaches and reattaches the button partway through the countdown and
 * checks that it still finishes on schedule.
 */
package com.library.baseui.view.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** After a code is sent the button refuses another request for 60 seconds, then offers to send again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeRequestSourceTest {

    @Test
    public void refusesRequestsDuringCountDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CodeRequestSource button = new CodeRequestSource(activity);
        activity.setContentView(button);
        // A one-element array lets the anonymous listener raise a counter that the test method
        // still reads.
        final int[] requests = {0};
        button.setOnRequestCode(new CodeRequestSource.CodeRequestListener() {
            @Override
            public void onRequestCode(CodeRequestSource source) {
                requests[0]++;
                // The listener starts the countdown here, as it would after a successful send; the
                // clicks that follow test the lock this sets.
                source.startCountDown();
            }

            @Override
            public void onRequestFailed(int code) {
            }

            @Override
            public void onCodeVerified(boolean success, Object object) {
            }
        });

        button.onClick(button);
        assertEquals(1, requests[0]);
        // After 59 of the 60 seconds, one second is left and shown as 1s, and a click at this
        // point must not raise the count.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("1s", button.getText().toString());
        button.onClick(button);
        assertEquals(1, requests[0]);

        // The last second ends the countdown: the button is enabled again with its send-again
        // label, and the next click reaches the listener a second time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
        button.onClick(button);
        assertEquals(2, requests[0]);
    }

    @Test
    public void countDownGoesOnAfterTheButtonIsShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CodeRequestSource button = new CodeRequestSource(activity);
        activity.setContentView(button);
        button.startCountDown();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Replacing the content view detaches the button, and setting it again reattaches it. The
        // 10 seconds before plus the 50 after add up to the full 60, so the countdown must keep
        // its place across the detach.
        activity.setContentView(new View(activity));
        activity.setContentView(button);
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
    }
}
