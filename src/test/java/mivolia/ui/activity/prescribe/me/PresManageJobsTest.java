/*
 * Drives the prescription screens end to end under Robolectric, with StubServer answering their
 * requests. Each test logs in by giving HttpConfig a token and the application a current doctor,
 * starts a screen through ActivityNavigator, then acts by clicking and typing. After each action,
 * settle() turns the intents the app started into live activities, closes finished ones and lets
 * replies arrive. The private stack mirrors the app's back stack, and settle() leaves top at its
 * end, so helpers such as type, confirm and click(String) act on whatever screen the last action
 * left in front. Results are checked on screen and in the PrescribeModule lists the server
 * changes.
 */
package mivolia.ui.activity.prescribe.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tool.json.GsonUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.org.bjca.sdk.core.utils.ResUtil;

import mivolia.R;
import mivolia.ui.activity.prescribe.PreSignatureActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.utile.helper.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;
import server.modules.PrescribeModule;

/**
 * Prescription management against the stand-in, logged in as the seed doctor: my prescriptions
 * (list, recall, reopen, submit and sign), review of another doctor's (refuse, approve) and common
 * prescriptions (create, edit, delete) and the Western prescription sheet, each screen started as
 * the app starts it. The application is the manifest's (MainApplication), whose key table the
 * screens use. Seed (seed-prescribe.json): R004 under review, R002 refused; doc002's R005, R006.
 */
@RunWith(RobolectricTestRunner.class)
public class PresManageJobsTest {
    /**
     * Controllers of the activities settle() has brought up, oldest first; the last is the screen
     * in front, and entries leave once their activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Only updated at the end of settle(), so it still names the previous screen between an action
     * and its settle().
     */
    private Activity top;
    /**
     * Base URL from StubServer.start and the token issued in login(); submit() posts to url with
     * this token in its body.
     */
    private String url, token;

    @Before
    public void login() throws Exception {
        url = StubServer.start(0);
        Store.Account doc = StubServer.store().accountByMobile("13800000001");
        // The token goes to HttpConfig so the app's requests carry it, and the account's doc JSON
        // is parsed into the Doc the application keeps as its user.
        token = StubServer.store().issueToken(doc);
        HttpConfig.setToken(token);
        BaseApplication.instance.setUserDoc(GsonUtil.fromJson(doc.doc.toString(), Doc.class));
    }

    @After
    public void stop() {
        // Stops the server started in login(), so each test runs against its own.
        StubServer.stop();
    }

    /** A prescription from consult con001 with one drug, submitted as the prescribing screens send it. */
    private String submit(String orderType, String drug) throws Exception {
        // The request is built by hand; service names the operation, and the one drug's total of
        // 120 is its unit price 12 times dosage 10.
        String body = "{\"service\":\"smarthos.recipe.order.add\",\"token\":\"" + token + "\",\"orderType\":\"" + orderType + "\","
                + "\"bizType\":\"CONSULT_CONTINUATION\",\"bizId\":\"con001\",\"patId\":\"pat001\",\"compatName\":\"张三\","
                + "\"diagnosis\":\"高血压\",\"tcmDosage\":3,\"tcmAdmission\":\"煎服\",\"drugList\":[{\"drugId\":\"drug001\","
                + "\"drugName\":\"" + drug + "\",\"dosage\":10,\"drugUnitPrice\":12,\"drugTotalPrice\":120,\"admission\":\"煎服\"}]}";
        // Posts straight to the server without any screen, so the order exists before the sheet
        // screen opens.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Jackson's path() gives a missing node rather than null, so a reply without obj.id yields
        // empty text here instead of throwing.
        return new ObjectMapper().readTree(http.getInputStream()).path("obj").path("id").asText();
    }

    /** Lets answers arrive and brings up (or, for CLEAR_TOP, back) the screens started meanwhile. */
    private void settle() throws Exception {
        // Twelve rounds of a 100 ms looper advance plus a 30 ms real sleep give about 1.5 s. The
        // sleep lets work off the paused main looper, such as network replies, progress, and each
        // round also picks up screens those replies start.
        for (int round = 0; round < 12; round++) {
            Intent intent;
            // Drains every intent started since the last round, in order, so a chain of screens
            // launched by one action is all built.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                int found = stack.size() - 1;
                // Only a CLEAR_TOP intent searches down from the top for a screen of the same
                // class, ending at -1 if none; without the flag the loop stops at once and the
                // else branch builds a new screen.
                while (found >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                        && stack.get(found).get().getClass() != screen) found--;
                if (found >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    // As the platform does for CLEAR_TOP, screens above the match are finished and
                    // the match receives the intent through onNewIntent instead of a new instance
                    // being made.
                    for (int i = stack.size() - 1; i > found; i--) stack.get(i).get().finish();
                    stack.get(found).newIntent(intent);
                } else {
                    // setup() runs create, start, resume and makes the screen visible, so its
                    // first requests are already under way.
                    stack.add(Robolectric.buildActivity(screen, intent).setup());
                }
            }
            boolean back = false;
            // Walking from the end keeps the indexes still to be visited valid while entries are
            // removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i);
                    back = true;
                }
            }
            // Only the new top is cycled, once per round, however many screens above it closed, so
            // its resume code sees changes made while it was covered.
            if (back) {
                // the screen under the closed ones comes back to the front
                stack.get(stack.size() - 1).pause().resume();
            }
            // Advances the paused main looper's clock by 100 ms and runs what is due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Throws if nothing is on the stack, so the first settle() needs a screen to have been
        // started.
        top = stack.get(stack.size() - 1).get();
    }

    private void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    private void type(int id, String text) throws Exception {
        ((EditText) top.findViewById(id)).setText(text);
        settle();
    }

    /** The right (confirm) button of the dialog shown last. */
    private void confirm() throws Exception {
        // Finds the button by modulebase's id, so the dialog's layout must contain
        // dialog_confirm_tv, or the click gets null and throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(modulebase.R.id.dialog_confirm_tv));
    }

    /** The list of the screen's page at index, laid out. */
    private RecyclerView list(Activity activity, int viewPager, int index) {
        // The pager's adapter is cast to MBasePageAdapter to reach its pagers list, whose entries
        // hand out the page views; index follows that list's order.
        MBasePageAdapter pages = (MBasePageAdapter) ((ViewPager) activity.findViewById(viewPager)).getAdapter();
        return laidOut((RecyclerView) pages.pagers.get(index).getView().findViewById(R.id.view_rv));
    }

    private RecyclerView laidOut(RecyclerView list) {
        // Forcing a 1080 by 1920 measure and layout binds the rows that fit, so row() can find
        // their holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so an off-screen
        // position throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String tab(Activity activity, int index) {
        // The strip's id comes from mpat's R and the label's from this module's; each tab needs a
        // custom view, or this throws.
        TabLayout tabs = (TabLayout) activity.findViewById(mpat.R.id.view_pager_indicator);
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tad_tv)).getText().toString();
    }

    private static ObjectNode order(String id) {
        // Linear search of the server's own order list, so put() on the returned node changes what
        // later requests see; null when no id matches.
        for (ObjectNode order : PrescribeModule.ORDERS) {
            if (order.path("id").asText().equals(id)) return order;
        }
        return null;
    }

    /** On the Western drug search: 阿莫西林胶囊, 0.5 g for 3 days, 2 boxes. */
    private void pickWestern() throws Exception {
        // The first characters of the name are enough for the search list, and the first result is
        // taken.
        type(R.id.cheack_western_medicine_et, "阿莫");
        AdapterView<?> drugs = (AdapterView<?>) top.findViewById(R.id.lv);
        click(drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.drugs_option_tv));
        // The dose popup sits in a private field, read by reflection; getDeclaredField looks only
        // at the screen's own class, so every screen calling this must declare drugsWindow itself.
        Field field = top.getClass().getDeclaredField("drugsWindow");
        field.setAccessible(true);
        View popup = ((PopupWindow) field.get(top)).getContentView();
        ((EditText) popup.findViewById(R.id.drug_use_et)).setText("0.5");
        ((EditText) popup.findViewById(R.id.drug_use_day_et)).setText("3");
        ((EditText) popup.findViewById(R.id.drug_number_et)).setText("2");
        click(popup.findViewById(R.id.drug_confirm_tv));
    }

    private void click(String sdkView) throws Exception {
        // The signing views' ids are looked up by name through ResUtil against the current screen,
        // not through this module's R.
        click(top.findViewById(ResUtil.getId(top, sdkView)));
    }

    /** Signs on the signing screen: the certificate downloaded first, as the screen leads, then the PIN keypad. */
    private void sign() throws Exception {
        // Fails at once if the previous action did not end on the signing screen.
        assertEquals(PreSignatureActivity.class, top.getClass());
        click("signature_tv");
        confirm();
        // The code must be requested before lastCaptcha is read, since that returns what the
        // server issued for the mobile.
        click("ywx_id_cert_down_tv_verify_code_get");
        ((EditText) top.findViewById(ResUtil.getId(top, "ywx_id_cert_down_et_pin"))).setText("123456");
        ((EditText) top.findViewById(ResUtil.getId(top, "ywx_id_cert_down_et_pin_again"))).setText("123456");
        ((EditText) top.findViewById(ResUtil.getId(top, "ywx_id_cert_down_et_verify_code"))).setText(StubServer.store().lastCaptcha("13800000001"));
        click("ywx_id_cert_down_tv_submit");
        confirm();
        click("signature_tv");
        // The keypad is found as the application's latest popup; its six keys are clicked without
        // settling between them, then settled once.
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : "123456".toCharArray()) {
            keypad.findViewById(ResUtil.getId(top, "ywx_id_pin_" + digit)).performClick();
        }
        settle();
    }

    @Test
    public void myPrescriptionsAreRecalledAndARefusedOneReopenedSubmittedAndSigned() throws Exception {
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MePresPagerActivity"));
        settle();
        Activity mine = top;
        // The tab labels carry seed counts; the refused tab is checked through its list having one
        // row instead.
        assertEquals("审核中(1)", tab(mine, 0));
        assertEquals("已召回(1)", tab(mine, 2));
        assertEquals("全部(4)", tab(mine, 3));
        assertEquals(1, list(mine, mpat.R.id.view_pager, 1).getAdapter().getItemCount());

        // Row 0 of page 0 is R004, the only one under review, and its details offer signing.
        click(row(list(mine, mpat.R.id.view_pager, 0), 0));
        assertEquals(View.VISIBLE, top.findViewById(R.id.order_signature_cb).getVisibility());
        // both drugs of the prescription show in its details, as the screen lays them out
        assertEquals(2, ((RecyclerView) top.findViewById(R.id.rv)).getChildCount());
        // On an order under review, order_cb recalls it: once confirmed, the server marks R004
        // RECALL and the details relabel their status.
        click(top.findViewById(R.id.order_cb));
        confirm();
        assertEquals("RECALL", order("R004").path("status").asText());
        assertEquals("已召回", ((TextView) top.findViewById(R.id.order_status_tv)).getText().toString());
        // Closing the details brings the pager back, resumed by settle().
        top.finish();
        settle();

        // Page 1 holds refused R002; on it the same order_cb reopens the order on the prescribing
        // screen.
        click(row(list(mine, mpat.R.id.view_pager, 1), 0));
        assertEquals("审核拒绝", ((TextView) top.findViewById(R.id.order_status_tv)).getText().toString());
        click(top.findViewById(R.id.order_cb));
        confirm();
        assertEquals(RadicPerActivity.class, top.getClass());
        // Adds a second drug to the one R002 had, then submits and commits the prescription.
        click(top.findViewById(R.id.pre_drug_tv));
        click(top.findViewById(R.id.add_medicine_cb));
        pickWestern();
        click(top.findViewById(R.id.submit_prescription_cb));
        click(top.findViewById(R.id.commit_prescribe_tv));
        // The reopened order is the one appended last to ORDERS; it keeps R002 as orderId and
        // names the old drug first.
        ObjectNode reopened = PrescribeModule.ORDERS.get(PrescribeModule.ORDERS.size() - 1);
        assertEquals("R002", reopened.path("orderId").asText());
        assertEquals("布洛芬缓释胶囊,阿莫西林胶囊", reopened.path("drugNameStr").asText());
        sign();

        // Signing ends back on the same pager instance, not a new one.
        assertEquals(mine, top);
        assertTrue(reopened.path("openSignature").asBoolean());
        // Page 0 again has one row, now the reopened order, shown under review with signing hidden
        // since it is signed.
        RecyclerView issued = list(mine, mpat.R.id.view_pager, 0);
        assertEquals(1, issued.getAdapter().getItemCount());
        click(row(issued, 0));
        assertEquals(MePreDetailsActivity.class, top.getClass());
        assertEquals("审核中", ((TextView) top.findViewById(R.id.order_status_tv)).getText().toString());
        assertEquals(View.GONE, top.findViewById(R.id.order_signature_cb).getVisibility());
    }

    @Test
    public void refusedContinuationPrescriptionIsReopenedForItsContinuation() throws Exception {
        // Changing bizType on the stored R002 makes the server report it as a continuation
        // prescription; both ways of reopening must still pass con001 as bizId.
        order("R002").put("bizType", "CONTINUATION_PRESCRIPTION");
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MePresPagerActivity"));
        settle();
        Activity mine = top;
        click(row(list(mine, mpat.R.id.view_pager, 1), 0));
        Activity details = top;
        click(top.findViewById(R.id.order_cb));
        confirm();
        assertEquals(RadicPerActivity.class, top.getClass());
        assertEquals("con001", ((PreSubmitBean) top.getIntent().getSerializableExtra("bean")).bizId);
        top.finish();
        settle();
        // Leaving the prescribing screen returns to these details with no dialog left open.
        assertEquals(details, top);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        top.finish();
        settle();

        // The list row's own status button offers the same reopen without opening the details.
        click(row(list(mine, mpat.R.id.view_pager, 1), 0).findViewById(R.id.order_status_cb));
        confirm();
        assertEquals(RadicPerActivity.class, top.getClass());
        assertEquals("con001", ((PreSubmitBean) top.getIntent().getSerializableExtra("bean")).bizId);
    }

    @Test
    public void otherDoctorsPrescriptionsAreRefusedAndApproved() throws Exception {
        // The review list holds the two seed prescriptions of the other doctor, both waiting.
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MePreCheckActivity"));
        settle();
        Activity check = top;
        RecyclerView waiting = list(check, mpat.R.id.view_pager, 0);
        assertEquals(2, waiting.getAdapter().getItemCount());
        assertEquals("待审核(2)", tab(check, 0));

        // Row 0 is R006, as the checks after refusing show.
        click(row(waiting, 0).findViewById(R.id.pre_item_ll));
        assertEquals(MePreCheckDetailsActivity.class, top.getClass());
        click(top.findViewById(R.id.pre_check_refuse_cb));
        // Confirming with no reason only shows a toast and keeps the dialog, so the second confirm
        // sends the typed one.
        confirm();
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_et)).setText("剂量过大");
        confirm();
        assertEquals("REFUSE", order("R006").path("status").asText());
        assertEquals("剂量过大", order("R006").path("refuseReason").asText());
        assertEquals("审核拒绝", ((TextView) top.findViewById(R.id.pre_status_tv)).getText().toString());
        assertFalse(top.findViewById(R.id.pre_check_agree_cb).isShown());
        // The waiting count on the pager below drops from 2 to 1 while it is covered.
        assertEquals("待审核(1)", tab(check, 0));

        top.finish();
        settle();
        // The one left, R005, is approved at once with no confirm dialog; the server sets AUDIT
        // and the app moves to signing.
        click(row(list(check, mpat.R.id.view_pager, 0), 0).findViewById(R.id.pre_item_ll));
        click(top.findViewById(R.id.pre_check_agree_cb));
        assertEquals("AUDIT", order("R005").path("status").asText());
        assertEquals(PreSignatureActivity.class, top.getClass());
    }

    @Test
    public void commonPrescriptionIsCreatedEditedAndDeleted() throws Exception {
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("CommonUsersActivity"));
        settle();
        Activity users = top;
        // The bar option adds a prescription on the list screen and saves it on the editing
        // screen; Western is chosen, one drug added and a name typed.
        click(top.findViewById(modulebase.R.id.mbase_bar_option_tv));
        click(top.findViewById(R.id.drug_western_tv));
        click(top.findViewById(R.id.add_drugs_tv));
        pickWestern();
        type(R.id.pre_name_et, "感冒方");
        click(top.findViewById(modulebase.R.id.mbase_bar_option_tv));
        assertEquals(users, top);
        // Index 0 is the new prescription, the only entry, as the empty list after deleting shows.
        ObjectNode used = PrescribeModule.USED_ORDERS.get(0);
        assertEquals("WESTERN_USED", used.path("usedType").asText());
        assertEquals("阿莫西林胶囊", used.path("usedOrderInfoList").path(0).path("drugName").asText());

        // This pager's id is view_page, and its page 1 lists the Western prescriptions.
        RecyclerView western = list(users, R.id.view_page, 1);
        assertEquals(1, western.getAdapter().getItemCount());
        click(row(western, 0));
        // Opening a saved prescription shows the delete button, and saving renames the same entry
        // in place.
        assertEquals(View.VISIBLE, top.findViewById(R.id.del_pre_tv).getVisibility());
        type(R.id.pre_name_et, "感冒二号");
        click(top.findViewById(modulebase.R.id.mbase_bar_option_tv));
        assertEquals("感冒二号", PrescribeModule.USED_ORDERS.get(0).path("usedName").asText());

        click(row(list(users, R.id.view_page, 1), 0));
        // Deleting after confirmation empties both the server's list and the page.
        click(top.findViewById(R.id.del_pre_tv));
        confirm();
        assertEquals(0, PrescribeModule.USED_ORDERS.size());
        assertEquals(0, list(users, R.id.view_page, 1).getAdapter().getItemCount());
    }

    @Test
    public void westernSheetShowsTheOrderAndTheSignature() throws Exception {
        // The order is made by POST, so the sheet has a real id to load.
        String id = submit("WESTERN_RECIPE", "阿莫西林胶囊");
        File stamp = File.createTempFile("stamp", ".png");
        // A 4 by 4 PNG in a temp file gives the screen an image file to show as the signature.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", stamp);
        // The extras follow the string "0", the new order's id and the image path, in that order.
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("PreDetailsWesternActivity"), "0", id, stamp.getPath());
        settle();
        RecyclerView sheet = laidOut((RecyclerView) top.findViewById(R.id.lv));
        // Three rows: the diagnosis, the one drug and the signature.
        assertEquals(3, sheet.getAdapter().getItemCount());
        assertEquals("高血压", ((TextView) row(sheet, 0).findViewById(R.id.pre_ill_tv)).getText().toString());
        // startsWith, because the row text goes on after the drug name.
        assertTrue(((TextView) row(sheet, 1).findViewById(R.id.drug_name_tv)).getText().toString().startsWith("阿莫西林胶囊"));
        assertNotNull(((ImageView) row(sheet, 2).findViewById(R.id.doc_signature_iv)).getDrawable());
    }
}
