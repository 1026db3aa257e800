/*
 * Opens the card screen for the doctor DocSession logs in, edits the skills field on the edit
 * screen and saves. The saved text is then checked in three places: the account kept by
 * StubServer, the card's skill line once it refreshes, and the user doc held by BaseApplication.
 */
package dranodor.ui.activity;

import static dranodor.DocSession.await;
import static dranodor.DocSession.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import modulebase.db.DbTestApp;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.helper.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dranodor.DocSession;
import dranodor.R;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.card.MDocCardEditActivity;
import server.StubServer;

/** The card, edited and saved, shows what the stand-in kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class DocCardTest {

    @Before
    public void login() throws Exception {
        DocSession.login();
    }

    @After
    public void logout() {
        DocSession.logout();
    }

    @Test
    public void aSavedSkillIsShownOnTheCard() throws Exception {
        ActivityNavigator.startActivity(MDocCardActivity.class);
        final MDocCardActivity card = DocSession.started(MDocCardActivity.class);
        final View cardView = card.getWindow().getDecorView();
        // The card fills in from the server on another thread; the doctor's name appearing marks
        // the first load as done.
        await(() -> "王明".equals(text(cardView, R.id.doc_name_tv)));

        cardView.findViewById(R.id.mbase_bar_option_tv).performClick();
        // The bar option on the card launches the edit screen, which is built from the recorded
        // intent.
        MDocCardEditActivity edit = DocSession.started(MDocCardEditActivity.class);
        ((MaxEditextLayout) edit.findViewById(R.id.doc_skilled_layout)).setText("高血压、糖尿病");
        edit.findViewById(R.id.mbase_bar_option_tv).performClick();
        // The test waits for the edit screen to start finishing, which signals that the save is
        // done, before checking the stored account.
        await(edit::isFinishing);
        assertEquals("高血压、糖尿病", StubServer.store().accountByMobile("13800000001").doc.path("docSkill").asText());
        // The card's skill line refreshes later than the save, so the test waits for it instead of
        // asserting at once.
        await(() -> "高血压、糖尿病".equals(text(cardView, R.id.doc_skill_tv)));
        assertEquals("高血压、糖尿病", BaseApplication.instance.getUserDoc().docSkill);
    }
}
