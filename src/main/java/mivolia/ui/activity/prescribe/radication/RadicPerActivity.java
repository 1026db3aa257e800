/*
 * Diagnosis step of writing a prescription. A header shows the patient from the PreSubmitBean
 * extra, and a ListView holds editable diagnosis rows plus a footer button for adding rows.
 * initData seeds the rows from comma-separated names and pipe-separated codes. A PreIllEvent of
 * type 2 from the search screen fills a row, and the prescribe button writes the adapter's names
 * and codes back into submitBean before opening the Western or Chinese screen chosen by orderType.
 */
package mivolia.ui.activity.prescribe.radication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.res.pre.PreIllRes;
import mivolia.ui.activity.DrugUsageDBActivity;
import mivolia.ui.adapter.prescribe.radic.EditableIllAdapter;
import mivolia.ui.event.PreIllEvent;

import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadicPerActivity extends DrugUsageDBActivity {
    private ListView diseaseLv;
    private EditableIllAdapter adapter;
    private PreSubmitBean submitBean;

    private void addFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.radic_per_foot_view, null);
        //添加诊断
        view.findViewById(R.id.disease_add_bn).setOnClickListener(this);
        diseaseLv.addFooterView(view);
    }

    /**
     * Uses submitBean, so initViews must assign it before calling this method.
     */
    private void addHandView() {
        View view = LayoutInflater.from(this).inflate(R.layout.radic_per_heand_view, null);
        TextView tv_0 = (TextView) view.findViewById(R.id.pat_name_tv);
        TextView tv_1 = (TextView) view.findViewById(R.id.pat_address_tv);
        TextView tv_2 = (TextView) view.findViewById(R.id.pat_tell_tv);
        tv_0.setText(submitBean.compatName + "  " + submitBean.compatAge + "  " + GenderUtil.getGenderText(submitBean.compatGender));
        tv_1.setText(submitBean.compatAddress);
        tv_2.setText(submitBean.compatMobile);
        diseaseLv.addHeaderView(view);
    }

    /**
     * Pairs names and codes by index. For example, diagnosis "a,b" with code "X|Y" gives rows X/a
     * and Y/b. With code "X||Y", the empty middle code is skipped, yet Y still takes names[2], or
     * "---" when there is no third name.
     */
    private void initData() {
        List<PreIllRes> datas = new ArrayList<>();
        //疾病诊断
        String diagnosis = submitBean.diagnosis;
        String diagnosisCode = submitBean.diagnosisCode;

        if (!TextUtils.isEmpty(diagnosisCode)) {
            String[] names = diagnosis.split(",");
            String[] codes = diagnosisCode.split("\\|");

            if (codes.length > 0) {
                for (int i = 0; i < codes.length; i++) {
                    String code = codes[i];
                    if (!TextUtils.isEmpty(code)) {
                        String name = "---";
                        if (i < names.length) name = names[i];

                        PreIllRes bean = new PreIllRes();
                        bean.diagnosisCode = code;
                        bean.diagnosis = name;
                        datas.add(bean);
                    }
                }
            }


        }

        // Adds one empty row after the seeded ones, or two empty rows when nothing was seeded.
        if (datas.size() > 0) datas.add(new PreIllRes());
        else {
            datas.add(new PreIllRes());
            datas.add(new PreIllRes());
        }

        adapter.setData(datas);
    }

    /**
     * The header and footer are added before setAdapter, because older ListView versions reject
     * headers added after the adapter is set.
     */
    private void initViews() {
        submitBean = (PreSubmitBean) getObjectExtra("bean");

        findViewById(R.id.pre_drug_tv).setOnClickListener(this);
        diseaseLv = (ListView) findViewById(R.id.disease_lv);
        addHandView();
        addFooterView();

        adapter = new EditableIllAdapter(submitBean.orderType);
        diseaseLv.setAdapter(adapter);
    }


    /**
     * getDiagnosisInfo gives the names at index 0 and the codes at index 1. With no codes, a toast
     * shows and submitBean is left unchanged.
     */
    private void onRadicPerDrug() {
        String[] info = adapter.getDiagnosisInfo();

        if (TextUtils.isEmpty(info[1])) {
            ToastUtil.showToast("疾病诊断不能为空");
            return;
        }
        submitBean.diagnosis = info[0];
        submitBean.diagnosisCode = info[1];

        String orderType = submitBean.orderType;

        Class targetClass;
        switch (orderType) {
            case "WESTERN_RECIPE": {
                targetClass = RadicPerWesternActivity.class;
            }
            break;
            case "CHINESE_RECIPE": {
                // The Chinese route needs the inherited isDrugDB flag. Without it, and for any
                // other orderType, the method returns silently, although submitBean has already
                // been updated.
                if (!isDrugDB) return;
                targetClass = RadicPerChineseActivity.class;
            }
            break;
            default:
                return;

        }
        ActivityNavigator.startActivity(targetClass, submitBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreIllEvent event) {
        if (!event.isTarget(this)) return;

        // Only type 2 is applied, and it hands the chosen illness to the adapter.
        if (event.type == 2) {
            adapter.updateIll(event.illness);
        }
    }


    @Override
    protected void onClick(int vID) {
        if (vID == R.id.pre_drug_tv) {
            onRadicPerDrug();
        } else if (vID == R.id.disease_add_bn) {
            adapter.addIll();
            diseaseLv.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * initViews must come before initData, since initData fills the adapter that initViews
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_new_radic_per);
        setBarColor();
        setBarBack();
        setBarTvText(1, "填写诊断");
        initViews();
        initData();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
