/*
 * Runs doctor-side consult flows end to end under Robolectric against StubServer, checking both
 * what each screen shows and which requests the server's store recorded. Before each test, login
 * issues a token for the seed account and installs its doctor profile; after it, stop shuts down
 * the AppHost. Each test opens a screen through ActivityNavigator, drives it with AppHost helpers
 * such as settle, item, click and type, and reads requests back from StubServer.store().received
 * by service name. listed and tapVoice are helpers that read a renewal tab's consult ids and a
 * voice row's playing state.
 */
package brirolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ui.activity.MainApplication;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.adapter.ConsultReplyAdapter;
import brirolin.ui.adapter.MDocContinuedAdapter;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.view.RecordTextView;
import modulebase.utile.helper.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.Store;
import server.StubServer;
import start.AppHost;

/**
 * The consult jobs against the stand-in, logged in as the seed doctor, each screen opened from its
 * list as the home page opens the list. Seed: con001 a renewal consult waiting for doc001 (no
 * replies left for the patient), con002 a one-to-one consult in progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ConsultJobsTest {
    private AppHost host;

    @Before
    public void login() throws Exception {
        // A fresh host for each test; stop() in the @After method shuts it down.
        host = new AppHost();
        Store.Account account = StubServer.store().accountByMobile("13800000001");
        // The issued token is set on HttpConfig, so the app's requests are made as this account.
        HttpConfig.setToken(StubServer.store().issueToken(account));
        // The stored doc JSON is read into Doc with unknown properties allowed, so extra fields in
        // the stored profile do not fail the login.
        BaseApplication.instance.setUserDoc(new ObjectMapper().readerFor(Doc.class)
                .without(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                .<Doc>readValue(account.doc));
    }

    @After
    public void stop() {
        host.stop();
    }

    private List<ObjectNode> sent() {
        // Reply sends as the store recorded them; the tests read index 0 as the first send of the
        // test and index 1 as the second.
        return StubServer.store().received("smarthos.consult.reply.send");
    }

    @Test
    public void renewalConsultAcceptedAnsweredGivenRepliesEnded() throws Exception {
        ActivityNavigator.startActivity(MDocContinuedConsultPagerActivity.class);
        host.settle().item("rv", 0);
        assertEquals(MDocContinuedConsultDetailsActivity.class, host.top().getClass());
        // the warning about checking the patient's records, then accept
        host.back().click("consult_me_answer_tv");
        // Accepting shows the chat keyboard, which the sends below need.
        assertEquals(View.VISIBLE, host.view("chat_key_board_layout").getVisibility());

        host.type("chat_et", "请按时服药").click("chat_send_tv");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tongue.png");
        // The test writes three bytes to the file; no assertion reads its content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageEntity image = new ImageEntity();
        image.path = file.getAbsolutePath();
        ArrayList<ImageEntity> images = new ArrayList<>();
        images.add(image);
        // Feeds the image list to the details screen as an activity result (request 200, result
        // 202, extra "result"); the assertions below show it is sent as a PIC reply.
        shadowOf(host.top()).callOnActivityResult(200, 202, new Intent().putExtra("result", images));
        host.settle();
        assertEquals("请按时服药", sent().get(0).path("replyContent").asText());
        assertEquals("PIC", sent().get(1).path("replyContentType").asText());
        // The picture is sent as a stored path ending in /files/tongue.png, not as the local cache
        // path.
        assertTrue(sent().get(1).path("replyContent").asText().endsWith("/files/tongue.png"));
        // accepted line, text and picture, each shown as sent
        ConsultReplyAdapter replies = (ConsultReplyAdapter) ((HeaderViewListAdapter) ((ListView) host.view("lv"))
                .getAdapter()).getWrappedAdapter();
        assertEquals(3, replies.getCount());

        // the patient has no replies left: give 2 through "write your own"
        host.click("pic_txt_limit_tv");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = (RecyclerView) popup.getContentView().findViewById(brirolin.R.id.rv);
        // The popup's RecyclerView is measured and laid out by hand at 1080 by 1920 so that it
        // creates view holders, since findViewHolderForAdapterPosition returns only holders
        // already laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The 2 typed here is what the reply.give request must carry as replyNum.
        host.settle().type("price_et", "2").click("price_confirm_tv");
        assertEquals(2, StubServer.store().received("smarthos.consult.reply.give").get(0).path("replyNum").asInt());

        // Ending the consult: the bar's option button, then the confirm button of the dialog it
        // opens.
        host.click("mbase_bar_option_tv").click("dialog_confirm_tv");
        // The second smarthos.consult.info.business request recorded is the one checked, and it
        // must carry type 2.
        ObjectNode end = StubServer.store().received("smarthos.consult.info.business").get(1);
        assertEquals(2, end.path("type").asInt());
        // The adapter is read from the list again before checking that the last row is the ended
        // notice.
        replies = (ConsultReplyAdapter) ((HeaderViewListAdapter) ((ListView) host.view("lv")).getAdapter()).getWrappedAdapter();
        assertEquals("医生已结束本次咨询", replies.getItem(replies.getCount() - 1).consultMessage.replyContent);
    }

    @Test
    public void renewalConsultPullsInItsOlderReplies() throws Exception {
        ActivityNavigator.startActivity(MDocContinuedConsultPagerActivity.class);
        host.settle().item("rv", 0);
        // back() and then click() repeat the accept step of the previous test.
        host.back().click("consult_me_answer_tv");
        // with the accepted line, 21 replies: a first page of 20 and an older one
        for (int i = 0; i < 20; i++) {
            ((TextView) host.view("chat_et")).setText("第" + i + "条");
            // Each pass sets the text and taps send directly, one send per pass, which gives
            // twenty sends.
            host.view("chat_send_tv").performClick();
        }
        // A second details screen is opened for con001, so the list loads its replies from the
        // start.
        ActivityNavigator.startActivity(MDocContinuedConsultDetailsActivity.class, "con001");
        ListView lv = (ListView) host.settle().view("lv");
        ConsultReplyAdapter replies = (ConsultReplyAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Only the first page is loaded on opening.
        assertEquals(20, replies.getCount());
        // pulled down at the top of the list
        ReflectionHelpers.callInstanceMethod(lv, "overScrollBy", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, -10), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true));
        // The reflective overScrollBy call above passes deltaY -10 with isTouchEvent true, a pull
        // past the top of the list; settle() then lets the older page arrive.
        host.settle();
        // 20 plus the one older reply gives 21, and the list keeps a single header view.
        assertEquals(21, replies.getCount());
        assertEquals(1, lv.getHeaderViewsCount());
    }

    /** The ids of the consults a renewal tab lists. */
    private static List<String> listed(ViewPager pager, int tab) {
        // Takes the page at the given tab from the pager's MBasePageAdapter, then the rv inside
        // that page's view, and collects consultInfo.id for each item the adapter counts.
        MDocContinuedAdapter adapter = (MDocContinuedAdapter) ((RecyclerView) ((MBasePageAdapter) pager.getAdapter())
                .pagers.get(tab).getView().findViewById(brirolin.R.id.rv)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getChildCount(); i++) {
            ids.add(adapter.getItem(i).consultInfo.id);
        }
        return ids;
    }

    @Test
    public void renewalsNotYetPrescribedLeaveOutThosePrescribed() {
        ActivityNavigator.startActivity(MDocContinuedConsultPagerActivity.class);
        ViewPager pager = (ViewPager) host.settle().view("view_pager");
        // These first reads throw their results away; the assertions read both tabs again after
        // settle().
        listed(pager, 1);
        listed(pager, 2);
        host.settle();
        assertFalse(listed(pager, 1).contains("con005"));
        assertTrue(listed(pager, 2).contains("con005"));
    }

    @Test
    public void pictureConsultOpenedFromHomeShowsItAndRefusesEmptyMessage() {
        // as the home page's picture tile opens it
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MDocConsultPagerActivtity"), new String[]{"3"});
        assertEquals(MDocConsultPagerActivtity.class, host.settle().top().getClass());
        host.item("rv", 0);
        assertEquals(MDocConsultDetailsActivity.class, host.top().getClass());
        assertEquals("手上起红疹，很痒", ((TextView) host.view("consult_text_tv")).getText().toString());
        assertEquals(2, ((HeaderViewListAdapter) ((ListView) host.view("lv")).getAdapter()).getWrappedAdapter().getCount());
        assertEquals(View.VISIBLE, host.view("chat_key_board_layout").getVisibility());
        // Text of only spaces counts as empty: it raises the toast and sends no reply.
        host.type("chat_et", "   ").click("chat_send_tv");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent().size());
    }

    /** Whether the voice row at position shows the playing animation after a tap on it. */
    private static boolean tapVoice(ConsultReplyAdapter replies, ListView lv, int position) {
        // Taps the row's voice area, then runs pending main-looper tasks so the click takes
        // effect.
        replies.getView(position, null, lv).findViewById(brirolin.R.id.item_right_voice_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh row view is built from the adapter without recycling, so the icon shows the
        // current state; an AnimationDrawable there means playing.
        ImageView icon = (ImageView) replies.getView(position, null, lv).findViewById(brirolin.R.id.item_right_voice_tv);
        return icon.getDrawable() instanceof AnimationDrawable;
    }

    @Test
    public void voiceReplyPlaysAgainAfterItWasStopped() throws Exception {
        ActivityNavigator.startActivity(MDocConsultDetailsActivity.class, "con002");
        host.settle();
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The registered media info gives the file a 60000 ms duration and no preparation delay,
        // so playback is still running when the row is tapped again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecordTextView record = (RecordTextView) host.view("chat_record_tv");
        ((RecordTextView.OnCompleteSoundListener) ReflectionHelpers.getField(record, "onCompleteSoundListener"))
                .onCompleteSound(voice.getAbsolutePath(), 3);
        // The recorder's private listener, fetched by reflection above, is called as if recording
        // the file had finished; settle() lets the resulting send complete.
        host.settle();
        assertEquals("AUDIO", sent().get(0).path("replyContentType").asText());

        ListView lv = (ListView) host.view("lv");
        ConsultReplyAdapter replies = (ConsultReplyAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The voice reply just sent is the last row.
        int row = replies.getCount() - 1;
        assertTrue(tapVoice(replies, lv, row));
        // a tap on the playing row stops it, the next one plays it again
        assertFalse(tapVoice(replies, lv, row));
        assertTrue(tapVoice(replies, lv, row));
    }

    @Test
    public void videoConsultOpensFromItsList() {
        // Opened by its registered class name, with no arguments.
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MDocConsultVideoPagerActivity"));
        TabLayout tabs = (TabLayout) host.settle().view("tab_layout");
        assertEquals(3, tabs.getTabCount());
        assertEquals("待接诊", tabs.getTabAt(0).getText().toString());
        host.item("rv", 0);
        assertEquals(MDocVideoConsultDetailsActivity.class, host.top().getClass());
        assertEquals("最近经常头晕，想视频问诊", ((TextView) host.view("consult_text_tv")).getText().toString());
        // Only the start of the date text is compared.
        assertTrue(((TextView) host.view("consult_video_date_tv")).getText().toString().startsWith("2026-12-20 09:00"));
    }
}
