/*
 * End-to-end Robolectric tests of the patient screens against StubServer, logged in as the seed
 * doctor before each test. A test starts a screen through ActivityNavigator. settle() then lets
 * answers arrive, builds every screen started meanwhile onto the stack, drops finished ones and
 * sets top. view(), text(), click() and item() act on a showing dialog or else on top, and click
 * and item settle again afterwards. The assertions check which screen is on top, the texts shown,
 * and the requests recorded in the server's store.
 */
package mpat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.cache.PatCacheCleaner;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatListActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.activity.pats.record.RecordsActivity;
import mpat.ui.activity.pats.record.consultaion.ConsultationRecordActivity;
import mpat.ui.activity.report.HospitaOptionlActivity;
import mpat.ui.activity.report.ReportActivity;
import mpat.ui.activity.report.check.CheckExamineDetailActivity;
import mpat.ui.activity.report.check.CheckVerifyDetailActivity;
import mpat.ui.activity.report.check.ChecksActivity;
import mpat.ui.activity.report.medical.MedicalDetailsActivity;
import mpat.ui.activity.report.medical.MedicalDocsActivity;
import mpat.ui.activity.report.medical.MedicalsActivity;
import mpat.ui.adapter.pat.record.PatRecordsAdapter;
import mpat.ui.page.PatMainPage;
import mpat.ui.view.TabTextView;
import mpat.net.res.record.ConsultRecordsRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Reply;
import server.Store;
import server.StubServer;

/**
 * The patient jobs against the stand-in, logged in as the seed doctor: reports of a patient (as the
 * consultation opens them: name, mobile, idcard), consultation records, the patient list and the
 * patients tab. Seed: 张三 is known at 第一人民医院, 王芳 at no hospital.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PatientJobsTest {
    /**
     * The seed patient 张三's idcard, passed as the third extra in the way the consultation opens
     * reports.
     */
    private static final String ZHANG_IDCARD = "330102198001011234";
    /**
     * Screens built by settle, oldest first. After each settle, top is its last entry.
     */
    private final List<Activity> stack = new ArrayList<>();
    private Activity top;

    @Before
    public void login() throws Exception {
        // The token issued for the seed doctor's account is set on HttpConfig so the requests the
        // screens send are authorised.
        StubServer.start(0);
        Store.Account doc = StubServer.store().accountByMobile("13800000001");
        HttpConfig.setToken(StubServer.store().issueToken(doc));
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Lets answers arrive and brings up the screens started meanwhile. */
    private void settle() throws Exception {
        // Six rounds of a 100 ms looper advance plus a 30 ms real sleep give chained calls time to
        // run. A screen started by one answer can send its own request and get that answer within
        // the loop. Pending screens are built at the start of each round so their requests go out
        // in that same round.
        for (int round = 0; round < 6; round++) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Each started Intent is turned back into its activity class by name and built
                // through resume, as a launch would do.
                stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Walking backwards keeps indexes valid while finished screens are removed, so top is the
        // newest screen still open.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).isFinishing()) stack.remove(i);
        }
        // If every screen has finished, the stack is empty and this get throws.
        top = stack.get(stack.size() - 1);
    }

    /** The view in the dialog shown over the screen, else in the screen. */
    private View view(int id) {
        // A dismissed dialog is ignored, and an id the dialog lacks falls back to the screen, so
        // the same helper works with or without a dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : top.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        view(id).performClick();
        settle();
    }

    private void item(int id, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view(id);
        // The adapter makes the clicked row's view itself, and the position also serves as the row
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void labTestOfAKnownPatientShowsItsResults() throws Exception {
        ActivityNavigator.startActivity(ReportActivity.class, "张三", "13900000001", ZHANG_IDCARD);
        settle();
        // 张三 is known at this seed hospital, so it is chosen at once and the patient info shows.
        assertEquals("第一人民医院", text(R.id.select_hos_tv));
        assertEquals(View.VISIBLE, view(R.id.pat_info_ll).getVisibility());

        click(R.id.test_info_tv);
        assertEquals(ChecksActivity.class, top.getClass());
        // 一周内: the blood test of 3 days ago, not the one of 20 days ago
        item(R.id.lv, 0);
        assertEquals(CheckVerifyDetailActivity.class, top.getClass());
        // The assay-details request must carry the picked row's lab number and hospital id, and
        // the detail list must show 3 result rows.
        ObjectNode sent = StubServer.store().received("smarthos.report.assay.details").get(0);
        assertEquals("A1001", sent.path("assayno").asText());
        assertEquals("hos001", sent.path("hosId").asText());
        assertEquals(3, ((RecyclerView) view(R.id.rl)).getAdapter().getItemCount());
    }

    @Test
    public void examinationOpensItsDetails() throws Exception {
        ActivityNavigator.startActivity(ReportActivity.class, "张三", "13900000001", ZHANG_IDCARD);
        settle();
        click(R.id.examination_info_tv);
        // The first examination row opens its details, with name and result taken from the seed.
        item(R.id.lv, 0);
        assertEquals(CheckExamineDetailActivity.class, top.getClass());
        assertEquals("腹部B超", text(R.id.examine_hos_name_tv));
        assertEquals("肝胆胰脾未见异常", text(R.id.examine_result_tv));
    }

    @Test
    public void patientUnknownAtTheChosenHospitalHasNoReports() throws Exception {
        ActivityNavigator.startActivity(ReportActivity.class, "王芳", "13900000003", "330102199203033456");
        settle();
        click(R.id.select_hos_tv);
        assertEquals(HospitaOptionlActivity.class, top.getClass());
        // Row 1 of the hospital list picks the second hospital and returns to the report screen.
        // The latest patient-info request must name hos002 in yyid, and because 王芳 is unknown
        // there the empty view shows.
        item(R.id.lv, 1);
        assertEquals(ReportActivity.class, top.getClass());
        assertEquals("中医院", text(R.id.select_hos_tv));
        List<ObjectNode> asked = StubServer.store().received("smarthos.report.pat.info");
        assertEquals("hos002", asked.get(asked.size() - 1).path("yyid").asText());
        assertEquals(View.VISIBLE, view(R.id.empty_tv).getVisibility());

        // Without a patient record, the lab-test entry stays on this screen and only shows a
        // toast.
        click(R.id.test_info_tv);
        assertEquals(ReportActivity.class, top.getClass());
        assertEquals("该医院暂无检验报告信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outpatientRecordsWaitForAHospital() throws Exception {
        // The server is started again with the hospital list answering an empty list, so a token
        // is issued again from the restarted server's store. With no hospital, outpatient records
        // must not open.
        StubServer.start(0, server -> server.register("smarthos.yygh.hospital.list", true, call -> Reply.list("", new ArrayList<>())));
        HttpConfig.setToken(StubServer.store().issueToken(StubServer.store().accountByMobile("13800000001")));
        ActivityNavigator.startActivity(ReportActivity.class, "张三", "13900000001", ZHANG_IDCARD);
        settle();
        click(R.id.medical_examination_info_tv);
        assertEquals(ReportActivity.class, top.getClass());
    }

    @Test
    public void healthCheckDetailsLeadToTheReportDoctors() throws Exception {
        ActivityNavigator.startActivity(ReportActivity.class, "张三", "13900000001", ZHANG_IDCARD);
        settle();
        click(R.id.medical_examination_info_tv);
        assertEquals(MedicalsActivity.class, top.getClass());
        item(R.id.lv, 0);
        assertEquals(MedicalDetailsActivity.class, top.getClass());
        // The two findings show numbered, one per line.
        assertEquals("1. 血压偏高\n2. 血脂偏高", text(R.id.medical_result_tv));

        click(R.id.medical_unscramble_tv);
        assertEquals(MedicalDocsActivity.class, top.getClass());
        // The doctors for a reading are requested with consultType PHYSICAL_EXAMINATION. The first
        // doctor shows the name and a fee with one decimal place.
        assertEquals("PHYSICAL_EXAMINATION", StubServer.store().received("smarthos.doc.consult.list").get(0).path("consultType").asText());
        item(R.id.lv, 0);
        assertEquals("陈医生", text(R.id.doc_name_tv));
        assertEquals("咨询医生20.0元", text(R.id.doc_consult_tv));
    }

    @Test
    public void consultationRecordsAreNewestFirst() throws Exception {
        ActivityNavigator.startActivity(ConsultationRecordActivity.class, "pat001");
        settle();
        ListView lv = (ListView) view(R.id.lv);
        // Two records are expected, consult001 first and consult002 second.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("consult001", ((ConsultRecordsRes) lv.getAdapter().getItem(0)).consultInfo.id);
        assertEquals("consult002", ((ConsultRecordsRes) lv.getAdapter().getItem(1)).consultInfo.id);
    }

    @Test
    public void medicalRecordsAreNewestFirstWithTheirImages() throws Exception {
        ActivityNavigator.startActivity(RecordsActivity.class, "pat001");
        settle();
        PatRecordsAdapter adapter = (PatRecordsAdapter) ((RecyclerView) view(R.id.rv)).getAdapter();
        // record002 must come first and carry two attachments.
        assertEquals(2, adapter.getChildCount());
        assertEquals("record002", adapter.getItem(0).medicalHistory.id);
        assertEquals(2, adapter.getItem(0).attaList.size());
    }

    @Test
    public void patientListIsSortedByNameAndAddsAGroup() throws Exception {
        ActivityNavigator.startActivity(PatListActivity.class, "0");
        settle();
        ListView lv = (ListView) view(R.id.lv);
        String names = "";
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names += ((FollowDocpatVoResult) lv.getAdapter().getItem(i)).getPatName() + ",";
        }
        // The names must come out in the order of their initials L, W, Z. The bracketed visit note
        // is part of the name getPatName returns.
        assertEquals("李四（复诊）,王芳,张三,", names);

        click(modulebase.R.id.mbase_bar_option_tv);
        ((EditText) view(R.id.displayName_ed)).setText(" 糖尿病 ");
        // The typed group name has spaces around it. The add-group request must carry it trimmed,
        // and then a created toast shows.
        click(R.id.dialog_povitive_tv);
        assertEquals("糖尿病", StubServer.store().received("smarthos.follow.group.add").get(0).path("groupName").asText());
        assertEquals("分组已创建", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patientsTabMarksUnreadAndFollowsPushes() throws Exception {
        ActivityNavigator.startActivity(PatSearchActivity.class);
        settle();
        Activity activity = top;
        // The search screen only serves as a host activity. The page's view replaces that screen's
        // content, and a settle lets the page's requests be answered.
        PatMainPage page = new PatMainPage(activity);
        activity.setContentView(page.getView());
        settle();
        TabTextView recentTab = (TabTextView) ((android.support.design.widget.TabLayout) view(R.id.view_pager_indicator)).getTabAt(0).getCustomView();
        // The right-hand compound drawable of the recent tab must be set, and the cache must then
        // hold the patients with 张三 first.
        assertNotNull(recentTab.getCompoundDrawables()[2]);
        assertEquals("张三", PatCacheCleaner.get().get(0).getPatName());

        // a follow-message push for 李四, then the app goes to the background
        PatCacheCleaner.update("follow002", "血压正常了");
        // After update, the entry for follow002 must be first and carry the pushed text. clear
        // must then leave the cache null.
        assertEquals("血压正常了", PatCacheCleaner.get().get(0).lateMessage.msgContent);
        PatCacheCleaner.clear();
        assertNull(PatCacheCleaner.get());
    }
}
