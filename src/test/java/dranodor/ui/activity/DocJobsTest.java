/*
 * Opens each of the doctor's list screens through ActivityNavigator and DocSession.started against
 * StubServer; DocSession logs in before each test and logs out after. Lists fill in
 * asynchronously, so each test waits with await on an item count or a text before acting. After a
 * change, the test checks the request the server recorded. Covered are the QR card saved to
 * storage, evaluations, critical values, articles, the photo album, income, and platform notices.
 */
package dranodor.ui.activity;

import static dranodor.DocSession.await;
import static dranodor.DocSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import modulebase.db.DbTestApp;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.BitmapSaver;
import modulebase.utile.helper.PermissionList;
import modulebase.utile.helper.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dranodor.DocSession;
import dranodor.R;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.crisis.CrisisActivity;
import dranodor.ui.activity.income.DocIncomeActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import server.StubServer;

/** The doctor's list screens against the stand-in: what they show and what they change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class DocJobsTest {

    @Before
    public void login() throws Exception {
        DocSession.login();
    }

    @After
    public void logout() {
        DocSession.logout();
    }

    /**
     * Records the start request with the given extra arguments, then builds that activity from the
     * recorded intent, so the screen receives the arguments just as it does in the app.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String... args) {
        ActivityNavigator.startActivity(cls, args);
        return DocSession.started(cls);
    }

    private static int count(ListView lv) {
        // A list with no adapter yet counts as empty, so await can poll before the first answer
        // arrives.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQrCardIsSavedOnceStorageIsAllowed() throws Exception {
        // the launch screen sets the save folder up
        BitmapSaver.init();
        // Storage permission is granted before the screen opens, so the save click can write the
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionList.STORAGE);
        MDocQRcodeActivity screen = open(MDocQRcodeActivity.class);
        assertEquals("王明", text(screen.getWindow().getDecorView(), R.id.doc_name_tv));
        screen.findViewById(R.id.share_save_iv_tv).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast carries the saved file's path after a fixed prefix; cutting off the prefix
        // gives the file whose length is checked.
        assertTrue(toast, toast.startsWith("名片保存在："));
        assertTrue(new File(toast.substring("名片保存在：".length())).length() > 0);
    }

    @Test
    public void evaluationsListTheDoctorsComments() throws Exception {
        final DocEvaluatesActivity screen = open(DocEvaluatesActivity.class);
        final ListView lv = (ListView) screen.findViewById(R.id.lv);
        // The stub server's data for this doctor holds three evaluations.
        await(() -> count(lv) == 3);
        assertEquals("王明的评价", text(screen.getWindow().getDecorView(), R.id.doc_name_tv));
    }

    @Test
    public void aCriticalValueLookedAtLeavesTheList() throws Exception {
        CrisisActivity screen = open(CrisisActivity.class);
        final ListView lv = (ListView) screen.findViewById(R.id.lv);
        await(() -> count(lv) == 2);
        // The adapter builds a fresh row for position 0, and its look button is clicked without
        // laying out the list.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.crisis_look_tv).performClick();
        await(() -> count(lv) == 1);
        // The read request must carry the first critical value's number.
        assertEquals("CV001", StubServer.store().received("smarthos.user.doc.critical.read").get(0).path("criticalNo").asText());
    }

    @Test
    public void twoCriticalValuesLookedAtInTurnBothLeaveTheList() throws Exception {
        CrisisActivity screen = open(CrisisActivity.class);
        final ListView lv = (ListView) screen.findViewById(R.id.lv);
        await(() -> count(lv) == 2);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.crisis_look_tv).performClick();
        // The second click is made without waiting for the answer to the first, so both requests
        // are in flight together and the list must still end empty.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.crisis_look_tv).performClick();
        await(() -> count(lv) == 0);
    }

    @Test
    public void aDeletedArticleLeavesThePublishedTab() throws Exception {
        MDocArticlesActivity screen = open(MDocArticlesActivity.class);
        final View root = screen.getWindow().getDecorView();
        // The drafts tab label carries the draft count, and its appearance shows the first load is
        // done.
        await(() -> "草稿箱(1)".equals(text(root, R.id.tab_1_tv)));
        final RecyclerView published = (RecyclerView) root.findViewById(R.id.view_rv);
        await(() -> published.getAdapter().getItemCount() == 2);
        // A RecyclerView creates holders only when laid out, so it is measured and laid out by
        // hand at 1080 by 1920 before the holder at position 0 is looked up.
        published.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        published.layout(0, 0, 1080, 1920);
        published.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.art_delete_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deletion goes through the confirm button of the dialog that the delete click opened.
        confirm.findViewById(R.id.dialog_confirm_tv).performClick();
        await(() -> published.getAdapter().getItemCount() == 1);
        // The server must have received a delete request carrying the id of the article at
        // position 0.
        assertEquals("art1", StubServer.store().received("smarthos.user.doc.article.delete").get(0).path("id").asText());

        // The detail screen gets the remaining article's id as its argument and shows its title
        // once loaded.
        MDocArtDetailActivity detail = open(MDocArtDetailActivity.class, "art2");
        final View detailRoot = detail.getWindow().getDecorView();
        await(() -> "冬季如何预防感冒".equals(text(detailRoot, R.id.art_title_tv)));
    }

    @Test
    public void photosMarkedAndDeletedLeaveTheAlbum() throws Exception {
        MDocPhotosActivity screen = open(MDocPhotosActivity.class);
        final ListView lv = (ListView) screen.findViewById(R.id.lv);
        // The album arrives as one row whose item is a list of three photos.
        await(() -> count(lv) == 1 && ((java.util.List<?>) lv.getAdapter().getItem(0)).size() == 3);
        View bar = screen.findViewById(R.id.mbase_bar_option_tv);
        // The first click on the bar option lets photos be marked, a mark goes on one photo of row
        // 0, and the second click sends the deletion.
        bar.performClick();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.photo_delete_2_iv).performClick();
        bar.performClick();
        await(() -> ((java.util.List<?>) lv.getAdapter().getItem(0)).size() == 2);
        assertEquals("ph1", StubServer.store().received("smarthos.user.doc.album.delete").get(0).path("ids").get(0).asText());
    }

    @Test
    public void incomeAndNoticesAreListedAndANoticeOpens() throws Exception {
        DocIncomeActivity income = open(DocIncomeActivity.class);
        final ListView incomes = (ListView) income.findViewById(R.id.lv);
        // Income is checked only for its two entries before the test moves on to notices.
        await(() -> count(incomes) == 2);

        MDocPlatformNoticeActivity notices = open(MDocPlatformNoticeActivity.class);
        final ListView lv = (ListView) notices.findViewById(R.id.lv);
        await(() -> count(lv) == 2);
        // Clicking position 1 opens the notice detail, built from the recorded intent, which must
        // show that notice's content and a non-empty type.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        MDocNoticeActivity notice = DocSession.started(MDocNoticeActivity.class);
        assertEquals("周三下午增加专家门诊", text(notice.getWindow().getDecorView(), R.id.notice_content_tv));
        assertTrue(text(notice.getWindow().getDecorView(), R.id.notice_type_tv).length() > 0);
    }
}
