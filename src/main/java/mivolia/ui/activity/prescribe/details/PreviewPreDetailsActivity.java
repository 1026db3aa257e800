/*
 * Shows a read-only preview of a prescription passed in under the "bean" extra and lets the doctor
 * submit it. onCreate binds the views, then fills them from the RecipeOrderVO and picks the
 * western or Chinese drug adapter by orderType. The submit button runs SubmitRecipeTask. On
 * request code 600, onBack opens PreSignatureActivity with the returned order's unique id, its id
 * and a type flag. For an order that is not a reopen, it first posts an ActivityEvent of type 6
 * aimed at MDocContinuedConsultPagerActivity.
 */
package mivolia.ui.activity.prescribe.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import mivolia.R;
import mivolia.net.pre.SubmitRecipeTask;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.PreSignatureActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;

/**
 *
 * 处方预览
 */

public class PreviewPreDetailsActivity extends MBaseNormalBar implements View.OnClickListener {
    private TextView patNameTv;
    private TextView sexTypeTv ;
    private TextView ageTv ;
    private TextView deteTv ;
    private TextView drugTypeTv ;
    private TextView diagnosisTv ;
    private TextView numberTv ;
    private TextView usageTv ;
    private TextView docNameTv ;
    private TextView deptNameTv ;
    private RecipeOrderVO recipeOrderVO;
    private TextView commitPrescribeTv;
    private HintDialog dialogHint;
    private PreDetailsChineseAdapter    preDetailsChineseAdapter ;
    private PreDetailsWesternAdapter preDetailsWesternAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist; initData depends on it and returns early when it is null,
        // leaving the layout unfilled.
        recipeOrderVO = (RecipeOrderVO) getObjectExtra("bean");
        setContentView(R.layout.mivolia_activity_pre_details_chinese);
        setBarTvText(1,"处方详情");
        setBarColor();
        setBarBack();
        initViews();
        // initViews must run first, since initData writes into the view fields it assigns.
        initData();
    }

    /**
     * The date shown is the current time, not a date stored on the order. The department comes
     * from the order's userDoc, while the doctor name comes from the application's logged-in
     * doctor.
     */
    private void initData() {
        if(recipeOrderVO == null)return;
        patNameTv.setText(recipeOrderVO.compatName);
        deptNameTv.setText(recipeOrderVO.userDoc.deptName);
        sexTypeTv.setText(GenderUtil.getGenderText(recipeOrderVO.compatGender));
        ageTv.setText(recipeOrderVO.compatAge+"岁");
        deteTv.setText(DateFormatter.format(new Date(),DateFormatter.DEFAULT_PATTERN));
        numberTv.setText(""+recipeOrderVO.tcmDosage);
        usageTv.setText("用法："+recipeOrderVO.tcmAdmission);
        diagnosisTv.setText("诊断："+recipeOrderVO.diagnosis);
        docNameTv.setText("开方医生："+application.getUserDoc().docName);
        // Only the exact string "WESTERN_RECIPE" selects the western branch; any other orderType,
        // null included, falls through to the Chinese adapter. The prescription-type row is made
        // INVISIBLE, so it keeps its space, while the Chinese dosage and usage rows are made GONE
        // and take no space.
        if("WESTERN_RECIPE".equals(recipeOrderVO.orderType)){
            findViewById(R.id.pre_type_ll).setVisibility(View.INVISIBLE);
            findViewById(R.id.chinese_number_ll).setVisibility(View.GONE);
            findViewById(R.id.chinese_usage_tv).setVisibility(View.GONE);
            preDetailsWesternAdapter = new PreDetailsWesternAdapter();
            preDetailsWesternAdapter.addData(recipeOrderVO.drugList);
            recyclerView.setAdapter(preDetailsWesternAdapter);
        }else {
            preDetailsChineseAdapter = new PreDetailsChineseAdapter();
            preDetailsChineseAdapter.setData(recipeOrderVO.drugList);
            recyclerView.setAdapter(preDetailsChineseAdapter);
        }
    }
    /**
     * The recycler gets a vertical LinearLayoutManager before initData sets an adapter. Only the
     * submit button gets this activity as its click listener, so it is the only view that reaches
     * onClick(int).
     */
    private void initViews() {
        recyclerView=(RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        sexTypeTv = (TextView) findViewById(R.id.sex_type_tv);
        ageTv = (TextView) findViewById(R.id.age_tv);
        deteTv = (TextView) findViewById(R.id.dete_tv);
        drugTypeTv = (TextView) findViewById(R.id.drug_type_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        usageTv = (TextView) findViewById(R.id.chinese_usage_tv);

        commitPrescribeTv = (TextView) findViewById(R.id.commit_prescribe_tv);
        commitPrescribeTv.setOnClickListener(this);
    }
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.commit_prescribe_tv) {
            preSubmitData();
        }
    }
    private SubmitRecipeTask preSubmitManager ;
    /**
     * The task is created once and reused on later taps; each tap shows the progress dialog,
     * refills the task from the current order and executes it again.
     */
    private void preSubmitData() {
        if(preSubmitManager == null)preSubmitManager = new SubmitRecipeTask(this);
        dialogShow();
        preSubmitManager.fillFrom(recipeOrderVO);
        preSubmitManager.execute();
    }

    @Override
    public void onBack(int whichRequest, Object data, String error, String errCode) {
        // The dialog is dismissed for every response, success or failure, before the request code
        // is checked.
        dialogDismiss();
        // 600 is the code this branch treats as a finished submit; data is then cast to the
        // RecipeOrderVO returned by the server.
        if(whichRequest == 600){
            RecipeOrderVO vo = (RecipeOrderVO) data;
            String openUniqueid = vo.openUniqueid;
            String id = vo.id;
            // The type stays 1 for a reopened prescription; if reopenFlag is false, the event is
            // posted and "0" is sent as the third extra instead.
            int type = 1;
            if(!recipeOrderVO.reopenFlag){
                ActivityEvent activityEvent = new ActivityEvent();
                activityEvent.type = 6;
                activityEvent.setTargets(new String[]{"MDocContinuedConsultPagerActivity"});
                EventBus.getDefault().post(activityEvent);
                type = 0;
            }
            ActivityNavigator.startActivity(PreSignatureActivity.class,new String[]{openUniqueid,id,String.valueOf(type)});
        }
        // The base handler runs after any navigation, for every request code.
        super.onBack(whichRequest, data, error, errCode);
    }
}
