/*
 * Fills in and submits an outpatient record for a consultation that arrives as a PatCaseBean under
 * the "bean" extra. onCreate shows the patient and visit header from the bean and registers with
 * EventBus. Tapping a history field opens RecordConHistoryActivity with its section number and
 * current text, and the IntTextEvent that comes back is routed by number into the matching view.
 * Tapping the diagnosis opens RadicIllActivity, and each PreIllEvent of type 2 adds to the
 * drugCodes and drugNames lists. The bar's 确认提交 action runs option, which checks every field,
 * joins the lists with "|" and submits them through RecordSubmitTask; result code 300 posts an
 * ActivityEvent and closes the screen.
 */
package mivolia.ui.activity.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.record.RecordSubmitTask;
import mivolia.net.res.pre.PreIllRes;
import mivolia.ui.activity.prescribe.radication.RadicIllActivity;
import mivolia.ui.bean.SelectPreDrugBean;
import mivolia.ui.event.IntTextEvent;
import mivolia.ui.event.PreIllEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.bean.PatCaseBean;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.ToastUtil;

import com.library.baseui.utile.time.DateFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门诊病历
 */

public class RecordConWriteActivity extends MBaseNormalBar {

    private TextView patNameTv;
    private TextView patAgeTv;
    private TextView patSexTv;
    private TextView patCardTv;
    private TextView docDeptNameTv;
    private TextView docSeeTimeTv;
    private TextView docDiagnoseTv;
    private TextView patAllergysTv;
    private TextView patMainIllTv;
    private TextView patNewDiseaseTv;
    private TextView patPastMedicalTv;
    private TextView patPhysiqueExamineTv;
    private TextView patAttentionTv;
    private RecordSubmitTask manager;
    private PatCaseBean bean;
    /**
     * Hold the codes and the names of the chosen diagnoses, filled side by side from each
     * PreIllEvent, in the order each was last picked. The code list is also handed to the picker,
     * and it must not be empty when the record is submitted.
     */
    private ArrayList<String> drugCodes = new ArrayList<>();
    private ArrayList<String> drugNames = new ArrayList<>();

    /**
     * Fills only the header from the bean; the diagnosis and history views keep whatever the
     * layout gives them. The bean must be non-null here, since each line reads from it.
     */
    private void setData() {
        patNameTv.setText(bean.patName);//用户姓名
        patAgeTv.setText(bean.patAge + "岁");//用户年龄
        patSexTv.setText(GenderUtil.getGenderText(bean.patSex));//用户性别
        patCardTv.setText(bean.patCard);//证件号
        docDeptNameTv.setText(bean.docDeptName);//科室
        docSeeTimeTv.setText(DateFormatter.format(bean.docSeeTime, DateFormatter.DATE_PATTERN));//就诊时间
    }

    @Override
    public void onBack(int what, Object object, String errorType, String message) {
        dialogDismiss();
        switch (what) {
            case 300:
                ActivityEvent event = new ActivityEvent();
                // The event carries the consultation id, type 7 and a single target name, and the
                // screen closes only after the event has been posted.
                event.consultId = bean.conId;
                event.type = 7;
                event.setTargets(new String[]{"MDocContinuedConsultDetailsActivity"});
                EventBus.getDefault().post(event);
                finish();
                break;
            // Any other code leaves the screen open with all entries kept, so the record can be
            // submitted again.
            default:
                break;
        }
        super.onBack(what, object, errorType, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IntTextEvent event) {
        // Events meant for other screens are ignored; the target is matched against this class's
        // name, which is how RecordConHistoryActivity sets it.
        if (!event.isTarget(getClass().getName())) return;

        TextView textView;
        // The section numbers match those in RecordConHistoryActivity, from 1 for allergies to 6
        // for precautions. Any other number returns early and leaves every view unchanged.
        switch (event.type) {
            case 1:
                textView = patAllergysTv;
                break;
            case 2:
                textView = patMainIllTv;
                break;
            case 3:
                textView = patNewDiseaseTv;
                break;
            case 4:
                textView = patPastMedicalTv;
                break;
            case 5:
                textView = patPhysiqueExamineTv;
                break;
            case 6:
                textView = patAttentionTv;
                break;
            default:
                return;
        }

        textView.setText(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreIllEvent event) {
        // Only type 2 is handled; events of any other type change nothing.
        if (!event.isTarget(this)) return;
        PreIllRes illRes;
        String illCode;
        String illName;
        switch (event.type) {
            case 2:
                illRes = event.illness;
                illCode = illRes.diagnosisCode;
                illName = illRes.diagnosis;
                // Removing before adding moves a repeated pick to the end instead of listing it
                // twice; for example, picks A, B and then A again leave [B, A].
                drugCodes.remove(illCode);
                drugCodes.add(illCode);
                drugNames.remove(illName);
                drugNames.add(illName);

                // Joins every chosen name with "|", so [B, A] becomes "B|A"; option builds the
                // same kind of string for the names and for the codes.
                String drugH = "";
                for (int i = 0; i < drugNames.size(); i++) {
                    if (TextUtils.isEmpty(drugH)) {
                        drugH = drugNames.get(i);
                    } else {
                        drugH += "|" + drugNames.get(i);
                    }
                }
                docDiagnoseTv.setText(drugH);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClick(int resId) {
        if (resId == R.id.doc_diagnose_tv) {
            // The current code list is passed to the picker together with the string "4".
            SelectPreDrugBean bean1 = new SelectPreDrugBean();
            bean1.illCodes = drugCodes;
            ActivityNavigator.startActivity(RadicIllActivity.class,
                    bean1, String.valueOf(4));
        } else if (resId == R.id.pat_allergys_tv) {
            // Each history field opens the same editor with its own section number and current
            // text, so editing starts from what is already shown.
            Class typeClass = RecordConHistoryActivity.class;
            String str = patAllergysTv.getText().toString();
            ActivityNavigator.startActivity(typeClass, new String[]{String.valueOf(1), str});
        } else if (resId == R.id.pat_main_ill_tv) {
            Class typeClass = RecordConHistoryActivity.class;
            String str = patMainIllTv.getText().toString();
            ActivityNavigator.startActivity(typeClass, new String[]{String.valueOf(2), str});
        } else if (resId == R.id.pat_new_disease_tv) {
            Class typeClass = RecordConHistoryActivity.class;
            String str = patNewDiseaseTv.getText().toString();
            ActivityNavigator.startActivity(typeClass, new String[]{String.valueOf(3), str});
        } else if (resId == R.id.pat_past_medical_tv) {
            Class typeClass = RecordConHistoryActivity.class;
            String str = patPastMedicalTv.getText().toString();
            ActivityNavigator.startActivity(typeClass, new String[]{String.valueOf(4), str});
        } else if (resId == R.id.pat_physique_examine_tv) {
            Class typeClass = RecordConHistoryActivity.class;
            String str = patPhysiqueExamineTv.getText().toString();
            ActivityNavigator.startActivity(typeClass, new String[]{String.valueOf(5), str});
        } else if (resId == R.id.pat_attention_tv) {
            Class typeClass = RecordConHistoryActivity.class;
            String str = patAttentionTv.getText().toString();
            ActivityNavigator.startActivity(typeClass, new String[]{String.valueOf(6), str});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_con_write);
        setBarBack();
        setBarTvText(1, "门诊病历");
        setBarTvText(2, "确认提交");
        setBarColor();
        bean = (PatCaseBean) getObjectExtra("bean");
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        patCardTv = (TextView) findViewById(R.id.pat_card_tv);
        docDeptNameTv = (TextView) findViewById(R.id.doc_dept_name_tv);
        docSeeTimeTv = (TextView) findViewById(R.id.doc_see_time_tv);
        docDiagnoseTv = (TextView) findViewById(R.id.doc_diagnose_tv);
        patAllergysTv = (TextView) findViewById(R.id.pat_allergys_tv);
        patMainIllTv = (TextView) findViewById(R.id.pat_main_ill_tv);
        patNewDiseaseTv = (TextView) findViewById(R.id.pat_new_disease_tv);
        patPastMedicalTv = (TextView) findViewById(R.id.pat_past_medical_tv);
        patPhysiqueExamineTv = (TextView) findViewById(R.id.pat_physique_examine_tv);
        patAttentionTv = (TextView) findViewById(R.id.pat_attention_tv);

        // The header views get no listener; only the diagnosis and the six history sections can be
        // tapped.
        docDiagnoseTv.setOnClickListener(this);
        patAllergysTv.setOnClickListener(this);
        patNewDiseaseTv.setOnClickListener(this);
        patMainIllTv.setOnClickListener(this);
        patPastMedicalTv.setOnClickListener(this);
        patPhysiqueExamineTv.setOnClickListener(this);
        patAttentionTv.setOnClickListener(this);

        setData();
        // Registers only after the views are bound, because the event handlers write into them;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void option() {
        // Checks run in screen order and stop at the first gap, with one toast for it; at least
        // one diagnosis is required before any text is checked.
        if (drugCodes.size() == 0) {
            ToastUtil.showToast("请选择诊断");
            return;
        }
        // Text is trimmed, so a field holding only whitespace counts as empty, and the trimmed
        // values are what gets submitted.
        String allergyHistory = patAllergysTv.getText().toString().trim();
        if (TextUtils.isEmpty(allergyHistory)) {
            ToastUtil.showToast("请输入过敏史");
            return;
        }
        String diseaseDescription = patMainIllTv.getText().toString().trim();
        if (TextUtils.isEmpty(diseaseDescription)) {
            ToastUtil.showToast("请输入主诉");
            return;
        }
        String nowHistory = patNewDiseaseTv.getText().toString().trim();
        if (TextUtils.isEmpty(nowHistory)) {
            ToastUtil.showToast("请输入现病史");
            return;
        }

        String pastHistory = patPastMedicalTv.getText().toString().trim();
        if (TextUtils.isEmpty(pastHistory)) {
            ToastUtil.showToast("请输入既往史");
            return;
        }

        String physicalCheck = patPhysiqueExamineTv.getText().toString().trim();
        if (TextUtils.isEmpty(physicalCheck)) {
            ToastUtil.showToast("请输入体格检查");
            return;
        }

        String mattersNeedAttention = patAttentionTv.getText().toString().trim();
        if (TextUtils.isEmpty(mattersNeedAttention)) {
            ToastUtil.showToast("请输入注意事项");
            return;
        }

        // Builds the "|"-joined names and codes; with picks coded C1 and C2 and named A and B,
        // drugC becomes "C1|C2" and drugH becomes "A|B".
        String drugH = "";
        for (int i = 0; i < drugNames.size(); i++) {
            if (TextUtils.isEmpty(drugH)) {
                drugH = drugNames.get(i);
            } else {
                drugH += "|" + drugNames.get(i);
            }
        }

        String drugC = "";
        for (int i = 0; i < drugCodes.size(); i++) {
            if (TextUtils.isEmpty(drugC)) {
                drugC = drugCodes.get(i);
            } else {
                drugC += "|" + drugCodes.get(i);
            }
        }
        // The task is created on the first submit and reused afterwards, so a retry sets fresh
        // values on the same task before running it.
        if (manager == null) manager = new RecordSubmitTask(this);
        manager.setPhysicalCheckInfo(physicalCheck, mattersNeedAttention);
        manager.setConsultationInfo(bean.conId, drugC, drugH,
                diseaseDescription, allergyHistory, nowHistory, pastHistory);
        // The dialog shown here is dismissed in onBack, whatever the result code is.
        dialogShow();
        manager.execute();
    }
}
