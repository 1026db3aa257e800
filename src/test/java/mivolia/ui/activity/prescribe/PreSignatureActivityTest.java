/*
 * Signs a submitted prescription end to end under Robolectric, without AppHost. A StubServer with
 * an extra BjcaModule is started, and the seed doctor is logged in by setting an issued token and
 * the doctor's data. The test builds a western order, opens its preview and submits it to reach
 * PreSignatureActivity. With no certificate yet, signing leads through a confirm dialog to the
 * SDK's download screen. After download, signing with the PIN keypad must toast success, finish
 * the signing screen and return to the consultation details. Own settle, click, type and
 * dialogButton helpers build started activities into stack and track top.
 */
package mivolia.ui.activity.prescribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;

import com.tool.json.GsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.utile.helper.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;
import server.modules.BjcaModule;
import server.modules.PrescribeModule;

/**
 * A prescription submitted from its preview is signed: certificate downloaded as the screen leads,
 * then the PIN keypad, against the stand-in, logged in as the seed doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class PreSignatureActivityTest {
    /**
     * The seed account's mobile, used for logging in, for reading back verification codes and for
     * finding the signatures made under it.
     */
    private static final String PHONE = "13800000001";
    /**
     * Kept as a field so the signatures it records can be read after the flow.
     */
    private final BjcaModule bjca = new BjcaModule();
    /**
     * Activities built by settle in start order; finished ones are pruned, and top is the last one
     * left.
     */
    private final List<Activity> stack = new ArrayList<>();
    private Activity top;

    @Before
    public void login() throws Exception {
        // The server and its BJCA module must be running before store() is read on the next lines.
        StubServer.start(0, bjca);
        Store.Account doc = StubServer.store().accountByMobile(PHONE);
        HttpConfig.setToken(StubServer.store().issueToken(doc));
        // The doctor's data is parsed from the account's JSON into BaseApplication, so screens and
        // the order below see a logged-in doctor without a login screen.
        BaseApplication.instance.setUserDoc(GsonUtil.fromJson(doc.doc.toString(), Doc.class));
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Lets answers arrive and brings up the screens started meanwhile, but the one signing returns to. */
    private void settle() throws Exception {
        // Fifteen rounds each start any queued screens, advance the main looper 100 ms and sleep
        // 30 ms of real time so server answers from other threads can land, about 450 ms of wall
        // time per call.
        for (int round = 0; round < 15; round++) {
            Intent intent;
            // peek stops at MDocContinuedConsultDetailsActivity and leaves that intent queued, so
            // the test can read it with getNextStartedActivity at the end; any intents queued
            // behind it also stay unbuilt.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && !intent.getComponent().getClassName().equals(MDocContinuedConsultDetailsActivity.class.getName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // setup() takes each new activity through create, start and resume, so its views
                // exist before it is clicked.
                stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Removal runs from the end backward so earlier indices stay valid while finished screens
        // are dropped.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).isFinishing()) stack.remove(i);
        }
        // At least one live activity must remain, or get(-1) throws.
        top = stack.get(stack.size() - 1);
    }

    private void click(String name) throws Exception {
        // Views are found by resource name through ResUtil, so the SDK's screens can be driven the
        // same way as the app's.
        top.findViewById(ResUtil.getId(top, name)).performClick();
        settle();
    }

    /**
     * type does not settle; the following click settles for it.
     */
    private void type(String name, String text) {
        ((EditText) top.findViewById(ResUtil.getId(top, name))).setText(text);
    }

    /**
     * The most recent dialog must be showing before its button is clicked.
     */
    private void dialogButton(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        settle();
    }

    @Test
    public void submittedPrescriptionIsSignedAfterTheCertificateIsDownloaded() throws Exception {
        // The order is built directly as the preview screen's argument: one drug at unit price
        // 1850, amount 2, total 1850 × 2 = 3700.
        RecipeOrderVO order = new RecipeOrderVO();
        order.orderType = "WESTERN_RECIPE";
        order.patId = "pat001";
        order.compatId = "compat001";
        order.compatName = "李华";
        order.compatGender = "F";
        order.compatAge = 36;
        order.bizId = "con001";
        order.diagnosis = "上呼吸道感染";
        order.userDoc = BaseApplication.instance.getUserDoc();
        RecipeOrderInfo drug = new RecipeOrderInfo();
        drug.drugName = "阿莫西林胶囊";
        drug.drugUnitPrice = 1850;
        drug.amount = 2;
        drug.drugTotalPrice = 3700;
        order.drugList = Collections.singletonList(drug);
        ActivityNavigator.startActivity(PreviewPreDetailsActivity.class, order);
        settle();
        click("commit_prescribe_tv");
        assertEquals(PreSignatureActivity.class, top.getClass());
        // Kept because top changes during the download; the assertion after it checks that control
        // came back to this same instance.
        Activity signing = top;

        // 没有证书：下载
        click("signature_tv");
        // Confirming the no-certificate dialog must open the SDK's CertDownActivity.
        dialogButton(R.id.dialog_confirm_tv);
        assertEquals(CertDownActivity.class, top.getClass());
        click("ywx_id_cert_down_tv_verify_code_get");
        type("ywx_id_cert_down_et_pin", "123456");
        type("ywx_id_cert_down_et_pin_again", "123456");
        type("ywx_id_cert_down_et_verify_code", StubServer.store().lastCaptcha(PHONE));
        click("ywx_id_cert_down_tv_submit");
        // Once the download screen finishes, settle prunes it and the signing screen is top again.
        assertEquals(signing, top);
        // A second dialog then appears on the signing screen and must be confirmed before signing
        // again.
        dialogButton(R.id.dialog_confirm_tv);

        click("signature_tv");
        // The PIN keypad is a popup window, so its digits are found in the latest popup's content
        // view rather than in top.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : "123456".toCharArray()) {
            keypad.findViewById(ResUtil.getId(top, "ywx_id_pin_" + digit)).performClick();
        }
        // One settle after all six digits lets the signature request and its answer complete.
        settle();

        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(signing.isFinishing());
        // This is the intent settle left queued; it must carry FLAG_ACTIVITY_CLEAR_TOP so the
        // consultation screen is brought back rather than stacked again.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MDocContinuedConsultDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The last order the server received must be the one the doctor's first BJCA signature
        // names by its unique id.
        String signed = PrescribeModule.ORDERS.get(PrescribeModule.ORDERS.size() - 1).path("openUniqueid").asText();
        assertEquals(signed, bjca.signatures.get(StubServer.store().accountByMobile(PHONE).id()).get(0).path("uniqueId").asText());
    }
}
