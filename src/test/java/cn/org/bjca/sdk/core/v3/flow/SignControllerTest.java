/*
 * Starts signing through the SDK facade on a plain activity and works the PIN keypad popup that
 * appears. Pressing one digit and then cancel must give exactly one callback with status "3000".
 * Entering six digits and then deleting one must leave the keypad open with no callback at all.
 */
package cn.org.bjca.sdk.core.v3.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.ResUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Signing through the SDK facade up to the PIN keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class SignControllerTest {

    @Test
    public void cancelledPinEntryEndsSigningWithCancelStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        BJCASDK.getInstance().sign(activity, "client-1", Collections.singletonList("rx-1"), new YWXListener() {
            @Override
            public void callback(String json) {
                results.add(json);
            }
        });

        // The keypad is read from the application's shadow as its latest popup window, opened by
        // the sign call just above.
        PopupWindow keypad = shadowOf(activity.getApplication()).getLatestPopupWindow();
        keypad.getContentView().findViewById(ResUtil.getId(activity, "ywx_id_pin_1")).performClick();
        keypad.getContentView().findViewById(ResUtil.getId(activity, "ywx_id_pin_cancel")).performClick();
        // Idling lets a callback posted by the cancel reach the listener before the results are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("3000", new Gson().fromJson(results.get(0), ResultBean.class).getStatus());
    }

    @Test
    public void deletingTheSixthDigitKeepsTheKeypadOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        BJCASDK.getInstance().sign(activity, "client-1", Collections.singletonList("rx-1"), results::add);

        PopupWindow keypad = shadowOf(activity.getApplication()).getLatestPopupWindow();
        for (char digit : "123456".toCharArray()) {
            keypad.getContentView().findViewById(ResUtil.getId(activity, "ywx_id_pin_" + digit)).performClick();
        }
        keypad.getContentView().findViewById(ResUtil.getId(activity, "ywx_id_pin_delete")).performClick();
        // The 300 ms gives any delayed step that a complete six-digit PIN might start time to run.
        // After the deletion the test expects nothing to be submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(keypad.isShowing());
        // An empty list means signing neither finished nor reported a cancel.
        assertEquals(0, results.size());
    }
}
