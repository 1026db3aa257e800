/*
 * Runs the home page and the settings screen against StubServer; DocSession logs in a doctor
 * before each test and logs out after. The first test waits for the home figures, switches on the
 * image-and-video service, enters a price in the dialog, and checks three results: the amount
 * sent, the stored new-message flag and the home tile's icon. The other tests check that a
 * negative or empty price raises a toast and sends nothing, and that a typed price is sent in
 * cents.
 */
package dranodor.ui;

import static dranodor.DocSession.await;
import static dranodor.DocSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.db.DbTestApp;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dranodor.DocSession;
import dranodor.R;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.articles.DocHomePage;
import server.StubServer;

/** The home tab's index, and a service switched on in the settings reaching the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class DocHomeSettingsTest {

    @Before
    public void login() throws Exception {
        DocSession.login();
    }

    @After
    public void logout() {
        DocSession.logout();
    }

    /**
     * The click only asks for the activity; DocSession.started builds it from the last started
     * intent, so the test gets a live instance.
     */
    private MDocSettingActivity openSettings(View home) {
        home.findViewById(R.id.home_doc_setting_iv).performClick();
        return DocSession.started(MDocSettingActivity.class);
    }

    private void setPrice(String price) {
        // The most recent dialog is the price dialog that the switch click just opened; the price
        // is typed into its input and confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_et)).setText(price);
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
    }

    @Test
    public void homeShowsTheIndexAndAServiceSwitchedOnReachesIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocHomePage page = new DocHomePage(host);
        final View home = page.getView();
        // Home data arrives from another thread, so the test waits for the score to appear before
        // reading the other fields.
        await(() -> "9.2".equals(text(home, R.id.home_doc_score_tv)));
        assertEquals("48小时回复率：85%", text(home, R.id.home_doc_recovery_rate_tv));
        assertEquals("2", text(home, R.id.unread_image_tv));
        // Before any service is switched on, the flag read by isFlagB is false; it is checked
        // again after the change.
        assertFalse(NewMsgHelper.queryNewMsg().isFlagB());

        final MDocSettingActivity settings = openSettings(home);
        await(() -> "20.0元".equals(text(settings.getWindow().getDecorView(), R.id.open_pic_price_tv)));
        settings.findViewById(R.id.open_video_pic_sb).performClick();
        setPrice("60");
        await(() -> "60.0元".equals(text(settings.getWindow().getDecorView(), R.id.open_video_pic_price_tv)));
        // The 60 typed in is sent as 6000, the amount times 100, while the screen shows 60.0 with
        // the currency suffix.
        assertEquals("6000", StubServer.store().received("smarthos.user.doc.serve.modify").get(0).path("servePrice").asText());
        assertTrue(NewMsgHelper.queryNewMsg().isFlagB());
        TextView videoTile = (TextView) home.findViewById(R.id.home_image_video_tv);
        // The tile's top compound drawable is traced back to its resource id, which shows the icon
        // the home page now gives the video tile.
        assertEquals(R.drawable.home_function_image_video_text,
                shadowOf(videoTile.getCompoundDrawables()[1]).getCreatedFromResId());
        // The page was built directly, not by an activity, so it is ended by hand.
        page.onDestory();
    }

    @Test
    public void aNegativePriceIsRefused() throws Exception {
        // Starting the screen through ActivityNavigator records the intent that DocSession.started
        // then launches.
        ActivityNavigator.startActivity(MDocSettingActivity.class);
        final MDocSettingActivity settings = DocSession.started(MDocSettingActivity.class);
        await(() -> "20.0元".equals(text(settings.getWindow().getDecorView(), R.id.open_pic_price_tv)));
        settings.findViewById(R.id.open_video_pic_sb).performClick();
        setPrice("-5");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // A refused price makes no request, so the server's list of modify calls stays empty.
        assertTrue(StubServer.store().received("smarthos.user.doc.serve.modify").isEmpty());
    }

    @Test
    public void anEmptyPriceIsRefusedAndATypedOneIsSentToTheCent() throws Exception {
        ActivityNavigator.startActivity(MDocSettingActivity.class);
        final MDocSettingActivity settings = DocSession.started(MDocSettingActivity.class);
        await(() -> "20.0元".equals(text(settings.getWindow().getDecorView(), R.id.open_pic_price_tv)));
        settings.findViewById(R.id.open_video_pic_sb).performClick();
        setPrice("");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().received("smarthos.user.doc.serve.modify").isEmpty());
        // 0.29 is sent as 29, the amount times 100. Unlike the refusal, the request is sent
        // asynchronously, so the test waits for it to appear.
        setPrice("0.29");
        await(() -> !StubServer.store().received("smarthos.user.doc.serve.modify").isEmpty());
        assertEquals("29", StubServer.store().received("smarthos.user.doc.serve.modify").get(0).path("servePrice").asText());
    }
}
