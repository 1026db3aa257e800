/*
 * Opens StampActivity for a user id, draws one stroke on the pad and taps save. It waits for the
 * page to finish, then checks that StubServer received exactly one bjca.stamp request and that
 * StampStore holds a non-empty picture. The server is started and stopped around each test.
 */
package cn.org.bjca.sdk.core.v3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.flow.StampStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The handwriting pad: a drawn signature is uploaded to the signing server and kept for signing.
 */
@RunWith(RobolectricTestRunner.class)
public class StampActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start(0);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void drawnSignatureIsUploadedAndKept() throws Exception {
        // The app reaches the SDK through its facade first (the certificate state).
        BJCASDK.getInstance().existsCert(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StampActivity.class).putExtra("userId", "doc001");
        StampActivity page = Robolectric.buildActivity(StampActivity.class, intent).setup().get();
        // Idling runs any work the page posted during setup before the pad is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The drawing pad is found as the first child of the stamp layout, not by an id of its
        // own.
        View pad = ((ViewGroup) page.findViewById(ResUtil.getId(page, "ywx_id_stamp_layout"))).getChildAt(0);
        // The three events share down time 0. With event times 0, 10 and 20 they form one stroke
        // from (20,20) through (90,60) to (120,40).
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 40, 0));
        page.findViewById(ResUtil.getId(page, "ywx_id_stamp_ll_save")).performClick();

        long end = System.currentTimeMillis() + 5000;
        // The page finishing marks that the upload answer was handled. The loop allows 5000 ms and
        // idles the main looper every 10 ms.
        while (!page.isFinishing()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, StubServer.store().received("bjca.stamp").size());
        assertFalse(StampStore.getInstance().getStampPic().isEmpty());
    }
}
