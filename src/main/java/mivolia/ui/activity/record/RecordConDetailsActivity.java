/*
 * Shows a read-only outpatient record fetched by its id. onCreate binds every text view, reads the
 * record id from the "arg0" extra, gives it to a RecordDetailsTask and calls doRequest to run that
 * task. The task answers through onBack: result code 300 fills the views from the returned
 * RecordConRes and marks loading as succeeded, and any other code marks loading as failed. The
 * views are bound before doRequest is called because setData writes into them.
 */
package mivolia.ui.activity.record;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;

import mivolia.R;
import mivolia.net.record.RecordDetailsTask;
import mivolia.net.res.record.RecordConRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.GenderUtil;

/**
 * 门诊病历
 */

public class RecordConDetailsActivity extends MBaseNormalBar {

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
    /**
     * Built once in onCreate with the record id, so every call to doRequest asks for the same
     * record.
     */
    private RecordDetailsTask manager;

    /**
     * A null bean leaves every view as it was. Age gets a 岁 suffix, so an age of 35 shows as 35岁.
     * The gender code is turned into text by GenderUtil, and the visit time is formatted with
     * DateFormatter's DATE_PATTERN.
     */
    private void setData(RecordConRes bean) {
        if (bean == null) return;
        patNameTv.setText(bean.compatName);//用户姓名
        patAgeTv.setText(bean.compatAge + "岁");//用户年龄
        patSexTv.setText(GenderUtil.getGenderText(bean.compatGender));//用户性别
        patCardTv.setText(bean.compatIdcard);//证件号
        docDeptNameTv.setText(bean.deptName);//科室
        docSeeTimeTv.setText(DateFormatter.format(bean.outpatientTime, DateFormatter.DATE_PATTERN));//就诊时间
        docDiagnoseTv.setText(bean.diagnosisName);//诊断

        patAllergysTv.setText(bean.allergyHistory);//过敏史
        patMainIllTv.setText(bean.diseaseDescription);//主诉
        patNewDiseaseTv.setText(bean.nowHistory);//现病史，病程描述
        patPastMedicalTv.setText(bean.pastHistory);//既往史
        patPhysiqueExamineTv.setText(bean.physicalCheck);//体格检查，专科情况
        patAttentionTv.setText(bean.mattersNeedAttention);//注意事项
    }

    @Override
    public void onBack(int what, Object object, String errorType, String message) {

        // The loading dialog is dismissed first, whatever the result code is.
        dialogDismiss();
        switch (what) {
            // 300 is the only code this screen treats as success; the object is cast to
            // RecordConRes without a type check.
            case 300:
                setData((RecordConRes) object);
                loadingSucceed(false, false);
                break;
            default:
                loadingFailed();
                break;
        }
        // The base handling runs only after this screen has updated its own views and loading
        // state.
        super.onBack(what, object, errorType, message);
    }

    /**
     * Runs the single task built in onCreate again, without creating a new one.
     */
    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_con_details, true);
        setBarBack();
        setBarTvText(1, "门诊病历");
        setBarColor();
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
        // The record id arrives as the first string extra and goes to the task without any check.
        String conId = getStringExtra("arg0");
        manager = new RecordDetailsTask(this);
        manager.setId(conId);
        doRequest();
    }

}
