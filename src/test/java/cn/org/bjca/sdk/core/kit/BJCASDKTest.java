/*
 * Takes one certificate through the SDK facade against StubServer: a download in CertDownActivity
 * with an SMS code and a PIN typed twice, then signing on the PIN keypad, then deletion. Each
 * facade callback appends its JSON to one shared list. Entry 0 answers the download and entry 1
 * answers the signing. A fresh server runs for the length of each test.
 */
package cn.org.bjca.sdk.core.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The certificate's life through the SDK facade against the stand-in signing server: download with
 * PIN and SMS code, signing with the PIN keypad, deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class BJCASDKTest {
    private static final String PHONE = "13800000001";

    @Before
    public void startServer() throws Exception {
        StubServer.start(0);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void downloadedCertificateSignsAndIsDeleted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        BJCASDK.getInstance().certDown(host, "client-1", PHONE, results::add);
        // certDown starts CertDownActivity from the host instead of building it, so the test takes
        // that started intent from the host's shadow and builds the page from it.
        CertDownActivity page = Robolectric.buildActivity(CertDownActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final View codeButton = view(page, "ywx_id_cert_down_tv_verify_code_get");
        codeButton.performClick();
        // The get-code button turning disabled marks that the code request's answer was handled,
        // so lastCaptcha is read only after that point.
        await(() -> !codeButton.isEnabled());
        ((EditText) view(page, "ywx_id_cert_down_et_pin")).setText("123456");
        ((EditText) view(page, "ywx_id_cert_down_et_pin_again")).setText("123456");
        ((EditText) view(page, "ywx_id_cert_down_et_verify_code")).setText(StubServer.store().lastCaptcha(PHONE));
        view(page, "ywx_id_cert_down_tv_submit").performClick();
        await(() -> results.size() == 1);
        assertEquals("0", status(results.get(0)));
        assertTrue(BJCASDK.getInstance().existsCert(host));

        BJCASDK.getInstance().sign(host, "client-1", Collections.singletonList("rx-1"), results::add);
        // The keypad that sign opens is the application's latest popup window. The six digit
        // presses enter the same PIN the certificate was downloaded with.
        View keypad = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : "123456".toCharArray()) {
            keypad.findViewById(ResUtil.getId(host, "ywx_id_pin_" + digit)).performClick();
        }
        // Advancing the main looper by 300 ms lets any delayed step after the sixth digit run
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> results.size() == 2);
        assertEquals("0", status(results.get(1)));
        // StubServer recorded the bjca.sign request, and its first signDataIdList entry must be
        // the id that was passed to sign.
        assertEquals("rx-1", StubServer.store().received("bjca.sign").get(0).path("signDataIdList").get(0).asText());

        BJCASDK.getInstance().clearCert(host);
        assertFalse(BJCASDK.getInstance().existsCert(host));
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(ResUtil.getId(activity, name));
    }

    private static String status(String json) {
        return new Gson().fromJson(json, ResultBean.class).getStatus();
    }

    /** Runs the main looper until the answer of the stand-in has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 5000 ms. Each round sleeps 10 ms so other threads can answer, then idles
        // the main looper so posted callbacks run. The assertion fails the test once the deadline
        // has passed.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
