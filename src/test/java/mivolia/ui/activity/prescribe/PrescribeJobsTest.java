/*
 * Writes and submits prescriptions, writes a consultation record and opens clinic forms under
 * Robolectric with BaseApplication. Each test logs in the seed doctor by issuing a token straight
 * from the StubServer. After a screen is started with ActivityNavigator, settle builds every
 * activity started since the last call, advances the looper and prunes finished ones. That keeps
 * top at the newest live screen for click, type, item and itemChild to act on. The checks read
 * PrescribeModule's order, common-prescription and record lists, the store's request log and the
 * screens' own views and adapters.
 */
package mivolia.ui.activity.prescribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ui.activity.MainApplication;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tool.json.GsonUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mivolia.R;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.ui.activity.examination.ExaminationActivity;
import mivolia.ui.activity.examination.ExaminationCheckItemActivity;
import mivolia.ui.activity.examination.ExaminationDataActivity;
import mivolia.ui.activity.examination.ExaminationTypeActivity;
import mivolia.ui.activity.examination.TestDataActivity;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.imports.ImportPrescriptionActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;
import mivolia.ui.adapter.prescribe.radic.RadicPerWesternAdapter;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.activity.record.RecordConDetailsActivity;
import mivolia.ui.activity.record.RecordConWriteActivity;

import modulebase.db.AppDbHelper;
import modulebase.db.dao.DaoSession;
import modulebase.db.manager.DrugFrequencyDb;
import modulebase.db.manager.DrugUsageDb;
import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.bean.PatCaseBean;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.helper.ActivityNavigator;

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

import server.Store;
import server.StubServer;
import server.modules.PrescribeModule;

/**
 * Writing and submitting prescriptions against the stand-in, logged in as the seed doctor, from the
 * kind screen a consultation opens with its bean, following every screen the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PrescribeJobsTest {
    /**
     * Activities built by settle in start order; finished ones are pruned after each call.
     */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * The newest screen that is not finishing, or null when none remain; the helpers use it
     * without a null check.
     */
    private Activity top;

    @Before
    public void login() throws Exception {
        StubServer.start(0);
        Store.Account doc = StubServer.store().accountByMobile("13800000001");
        HttpConfig.setToken(StubServer.store().issueToken(doc));
        // Several screens read the doctor from BaseApplication, and startPrescription copies it
        // into the bean, so it is set before any screen starts.
        BaseApplication.instance.setUserDoc(GsonUtil.fromJson(doc.doc.toString(), Doc.class));
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Lets answers arrive and brings up the screens started meanwhile. */
    private void settle() throws InterruptedException {
        // Fifteen rounds of building queued screens, 100 ms of looper time and 30 ms of real sleep
        // give server answers time to arrive, about 450 ms of wall time per call.
        for (int round = 0; round < 15; round++) {
            Intent intent;
            // Unlike the signing test's loop, every queued intent is consumed and built, so none
            // stays behind for later checks.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get());
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException is wrapped unchecked so the helpers only have to
                    // declare InterruptedException.
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Walking backward keeps the remaining indices valid while finished screens are removed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).isFinishing()) stack.remove(i);
        }
        top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void click(int id) throws InterruptedException {
        top.findViewById(id).performClick();
        settle();
    }

    private void type(int id, String text) throws InterruptedException {
        ((EditText) top.findViewById(id)).setText(text);
        settle();
    }

    private void item(int id, int position) throws InterruptedException {
        View list = top.findViewById(id);
        // For an AdapterView, a row view is built fresh from the adapter and passed with the
        // position as both position and id; the row is never attached, only handed to the item
        // listener.
        if (list instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) list;
            view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        } else {
            RecyclerView recycler = (RecyclerView) list;
            // A RecyclerView has no window here, so it is measured and laid out at 1080x1920 to
            // bind holders; a position past that height has no holder, and performClick then
            // throws.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);
            recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        settle();
    }

    /** A button inside a list row. */
    private void itemChild(int id, int position, int childId) throws InterruptedException {
        AdapterView<?> list = (AdapterView<?>) top.findViewById(id);
        // The row is built detached from the adapter and a child in it is clicked, so this only
        // works where the adapter sets that child's listener inside getView.
        list.getAdapter().getView(position, null, list).findViewById(childId).performClick();
        settle();
    }

    private View popup(String field) throws Exception {
        // getDeclaredField finds only fields declared on top's own class, so the popup field must
        // be declared there and not in a superclass.
        Field popup = top.getClass().getDeclaredField(field);
        popup.setAccessible(true);
        return ((PopupWindow) popup.get(top)).getContentView();
    }

    /** The consultation's bean, the kind, then the first diagnosis picked from the search. */
    private void startPrescription(int kind) throws Exception {
        PreSubmitBean bean = new PreSubmitBean();
        bean.patId = "pat001";
        bean.compatId = "compat001";
        bean.compatName = "李华";
        bean.compatGender = "F";
        bean.compatAge = 36;
        bean.bizId = "con001";
        bean.userDocVo = BaseApplication.instance.getUserDoc();
        ActivityNavigator.startActivity(DrugTypeActivity.class, bean);
        settle();
        // The kind is a button id on DrugTypeActivity; the tests pass the western or the Chinese
        // one and then assert which writing screen opened.
        click(kind);
        // 第一诊断 (row 0 of the list under its header)
        itemChild(R.id.disease_lv, 1, R.id.ill_name_tv);
        type(R.id.key_et, "感染");
        // The first search result for the keyword becomes the diagnosis; the order's diagnosis is
        // checked later against it.
        item(R.id.lv, 0);
        // This moves on to the drug-writing screen of the chosen kind.
        click(R.id.pre_drug_tv);
    }

    @Test
    public void westernPrescriptionIsWrittenAndSubmitted() throws Exception {
        startPrescription(R.id.drug_western_tv);
        assertEquals(RadicPerWesternActivity.class, top.getClass());
        click(R.id.add_medicine_cb);
        type(R.id.cheack_western_medicine_et, "阿莫");
        itemChild(R.id.lv, 0, R.id.drugs_option_tv);
        // The drug's dosage popup is a private field read by reflection; per-use 0.5, days 3 and
        // number 2 are filled before confirming.
        View popup = popup("drugsWindow");
        ((EditText) popup.findViewById(R.id.drug_use_et)).setText("0.5");
        ((EditText) popup.findViewById(R.id.drug_use_day_et)).setText("3");
        ((EditText) popup.findViewById(R.id.drug_number_et)).setText("2");
        popup.findViewById(R.id.drug_confirm_tv).performClick();
        settle();
        // 存为常用方
        click(R.id.add_common_cb);
        // Saving as a common prescription asks for a name in a dialog, which is the latest one
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pre_name_et)).setText("感冒方");
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
        settle();
        // The first saved common prescription must be typed western and carry the name given in
        // the dialog.
        assertEquals("WESTERN_USED", PrescribeModule.USED_ORDERS.get(0).path("usedType").asText());
        assertEquals("感冒方", PrescribeModule.USED_ORDERS.get(0).path("usedName").asText());
        click(R.id.submit_prescription_cb);
        assertEquals(PreviewPreDetailsActivity.class, top.getClass());
        // Committing from the preview must submit the order and open the signing screen, so the
        // last order on the server is the one just written.
        click(R.id.commit_prescribe_tv);

        assertEquals(PreSignatureActivity.class, top.getClass());
        ObjectNode order = PrescribeModule.ORDERS.get(PrescribeModule.ORDERS.size() - 1);
        assertEquals("WESTERN_RECIPE", order.path("orderType").asText());
        assertEquals("上呼吸道感染", order.path("diagnosis").asText());
        assertEquals("阿莫西林胶囊", order.path("drugList").path(0).path("drugName").asText());
        assertEquals(3700, order.path("drugList").path(0).path("drugTotalPrice").asInt());
    }

    @Test
    public void chinesePrescriptionRefusesAHerbTwiceAndIsSubmitted() throws Exception {
        startPrescription(R.id.drug_china_tv);
        assertEquals(RadicPerChineseActivity.class, top.getClass());
        click(R.id.add_medicine_cb);
        type(R.id.search_et, "黄芪");
        item(R.id.serach_lv, 0);
        // Searching and picking the same herb a second time must be refused with a toast, leaving
        // one row.
        type(R.id.search_et, "黄芪");
        item(R.id.serach_lv, 0);
        assertEquals("您已添加过黄芪不能重复添加", ShadowToast.getTextOfLatestToast());
        RecyclerView herbs = (RecyclerView) top.findViewById(R.id.rv);
        herbs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        herbs.layout(0, 0, 1080, 1920);
        assertEquals(1, herbs.getAdapter().getItemCount());
        ((EditText) herbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weight_et)).setText("15");
        click(R.id.determine_cb);
        click(R.id.submit_prescription_cb);
        // Submitting without the dose count is refused; entering 7 and a usage lets the second
        // submit through.
        assertEquals("请填写贴数", ShadowToast.getTextOfLatestToast());
        type(R.id.num_et, "7");
        type(R.id.usage_et, "水煎服");
        click(R.id.submit_prescription_cb);
        click(R.id.commit_prescribe_tv);

        assertEquals(PreSignatureActivity.class, top.getClass());
        ObjectNode order = PrescribeModule.ORDERS.get(PrescribeModule.ORDERS.size() - 1);
        assertEquals("CHINESE_RECIPE", order.path("orderType").asText());
        // The dose count typed as 7 must reach the server as tcmDosage.
        assertEquals(7, order.path("tcmDosage").asInt());
        assertEquals("黄芪", order.path("drugList").path(0).path("drugName").asText());
        assertEquals(180, order.path("drugList").path(0).path("drugTotalPrice").asInt());
    }

    @Test
    public void consultationRecordIsWrittenAndShown() throws Exception {
        PatCaseBean bean = new PatCaseBean();
        bean.conId = "con001";
        bean.patName = "李华";
        bean.patAge = "36";
        bean.patSex = "F";
        ActivityNavigator.startActivity(RecordConWriteActivity.class, bean);
        settle();
        click(R.id.mbase_bar_option_tv);
        // Saving before a diagnosis is chosen must be refused.
        assertEquals("请选择诊断", ShadowToast.getTextOfLatestToast());
        click(R.id.doc_diagnose_tv);
        type(R.id.key_et, "高血压");
        item(R.id.lv, 0);
        // Each field opens its own editor; its text is set to "无" plus the field's id, so every
        // value differs and pat_main_ill_tv can be checked after reloading.
        int[] fields = {R.id.pat_allergys_tv, R.id.pat_main_ill_tv, R.id.pat_new_disease_tv,
                R.id.pat_past_medical_tv, R.id.pat_physique_examine_tv, R.id.pat_attention_tv};
        for (int field : fields) {
            click(field);
            ((MaxEditextLayout) top.findViewById(R.id.max_editext_layout)).getEditText().setText("无" + field);
            // The bar option saves the editor's text and returns to the record screen for the next
            // field.
            click(R.id.mbase_bar_option_tv);
        }
        // A final bar-option click saves the whole record, which the server stores in RECORDS.
        click(R.id.mbase_bar_option_tv);
        assertEquals("高血压", PrescribeModule.RECORDS.get(0).path("diagnosisName").asText());

        // The details screen is opened by consultation id and must show what was saved.
        ActivityNavigator.startActivity(RecordConDetailsActivity.class, "con001");
        settle();
        assertEquals("高血压", ((TextView) top.findViewById(R.id.doc_diagnose_tv)).getText().toString());
        assertEquals("无" + R.id.pat_main_ill_tv, ((TextView) top.findViewById(R.id.pat_main_ill_tv)).getText().toString());
    }

    @Test
    @Config(application = MainApplication.class)
    public void clinicOpensExaminationAndTestForms() throws Exception {
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("ClinicMainActivity"));
        settle();
        Activity clinic = top;
        int[] entries = {R.id.clinic_home4, R.id.clinic_home5};
        Class<?>[] forms = {ExaminationDataActivity.class, TestDataActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // top is reset to the clinic each round because the previous round left its form
            // screen on top; the clinic itself is not finishing, so it stays in stack.
            top = clinic;
            click(entries[i]);
            assertEquals(ExaminationActivity.class, top.getClass());
            click(R.id.pat_inquire_tv);
            assertEquals(ExaminationTypeActivity.class, top.getClass());
            item(R.id.lv, 0);
            assertEquals(ExaminationCheckItemActivity.class, top.getClass());
            click(R.id.pat_inquire_tv);
            // Entry i must end on forms[i]: clinic_home4 on ExaminationDataActivity and
            // clinic_home5 on TestDataActivity.
            assertEquals(forms[i], top.getClass());
        }
    }

    @Test
    public void commonPrescriptionIsImportedIntoANewOne() throws Exception {
        String docId = StubServer.store().accountByMobile("13800000001").id();
        // A common prescription owned by the seed doctor is put straight into the server's list,
        // so the import screen finds it without saving one first.
        PrescribeModule.USED_ORDERS.add((ObjectNode) new ObjectMapper().readTree("{\"id\":\"u1\",\"docId\":\"" + docId
                + "\",\"usedType\":\"WESTERN_USED\",\"usedName\":\"感冒方\",\"usedOrderInfoList\":[{\"drugId\":\"drug101\","
                + "\"drugName\":\"阿莫西林胶囊\",\"admission\":\"口服\",\"drugUnitPrice\":1850,\"useDays\":3,\"amount\":2}]}"));
        startPrescription(R.id.drug_western_tv);
        click(R.id.import_prescription_cb);
        assertEquals(ImportPrescriptionActivity.class, top.getClass());
        RecyclerView used = (RecyclerView) top.findViewById(R.id.view_rv);
        used.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        used.layout(0, 0, 1080, 1920);
        // The import button sits inside row 0, so it is clicked directly rather than the row.
        used.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.import_pre_cb).performClick();
        settle();

        assertEquals(RadicPerWesternActivity.class, top.getClass());
        RecyclerView drugs = (RecyclerView) top.findViewById(R.id.edit_lv);
        List<RecipeOrderInfo> imported = ((RadicPerWesternAdapter) drugs.getAdapter()).getDrugData();
        assertEquals(1, imported.size());
        // The stored "admission" value must come through on the imported drug as drugAdmission.
        assertEquals("口服", imported.get(0).drugAdmission);
    }

    @Test
    public void commonPrescriptionSearchKeepsItsKeywordOnRefresh() throws Exception {
        String docId = StubServer.store().accountByMobile("13800000001").id();
        for (String name : new String[]{"感冒方", "咳嗽方"}) {
            // Two common prescriptions are seeded, and only one contains the keyword typed later.
            PrescribeModule.USED_ORDERS.add((ObjectNode) new ObjectMapper().readTree("{\"id\":\"" + name + "\",\"docId\":\"" + docId
                    + "\",\"usedType\":\"WESTERN_USED\",\"usedName\":\"" + name + "\",\"usedOrderInfoList\":[{\"drugId\":\"drug101\","
                    + "\"drugName\":\"阿莫西林胶囊\",\"admission\":\"口服\",\"drugUnitPrice\":1850,\"useDays\":3,\"amount\":2}]}"));
        }
        startPrescription(R.id.drug_western_tv);
        click(R.id.import_prescription_cb);
        type(R.id.key_et, "咳嗽");
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // on it has the same effect as a pull to refresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(top.findViewById(R.id.view_sl))).onRefresh();
        settle();
        // After the refresh only the matching prescription is listed, so the typed keyword was
        // kept for the reload.
        assertEquals(1, ((RecyclerView) top.findViewById(R.id.view_rv)).getAdapter().getItemCount());
    }

    @Test
    public void chineseCommonPrescriptionKeepsTheDosageWhileOnlyAPointIsTyped() throws Exception {
        RecipeOrderInfo herb = new RecipeOrderInfo();
        herb.drugName = "黄芪";
        herb.drugUnitPrice = 12;
        herb.dosage = new BigDecimal(15);
        RecipeUsedOrder order = new RecipeUsedOrder();
        order.usedType = "";
        order.usedName = "补气方";
        order.usedOrderInfoList = new ArrayList<>(Arrays.asList(herb));
        ActivityNavigator.startActivity(CommonEditPreActivity.class, order);
        settle();
        RecyclerView herbs = (RecyclerView) top.findViewById(R.id.edit_rv);
        herbs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        herbs.layout(0, 0, 1080, 1920);
        ((EditText) herbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drug_number_et)).setText(".");
        assertEquals(new BigDecimal(15), herb.dosage);
    }

    @Test
    public void drugDictionaryIsLoadedOnce() throws Exception {
        PreSubmitBean bean = new PreSubmitBean();
        bean.compatName = "李华";
        DaoSession db = AppDbHelper.getInstance().getDaoSession();
        // Both local dictionary tables are emptied first, so the first RadicPerActivity must fetch
        // them.
        db.getTabDrugUsageDao().deleteAll();
        db.getTabDrugFrequencyDao().deleteAll();
        ActivityNavigator.startActivity(RadicPerActivity.class, bean);
        settle();
        // After the first start, both tables hold data again.
        assertTrue(DrugUsageDb.hasData() && DrugFrequencyDb.hasData());
        ActivityNavigator.startActivity(RadicPerActivity.class, bean);
        settle();
        // The second start finds data already stored and must not ask again, so the dictionary
        // service is requested exactly once.
        assertEquals(1, StubServer.store().received("smarthos.system.dict.drug.list").size());
    }
}
