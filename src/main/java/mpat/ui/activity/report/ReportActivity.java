/*
 * Lets a patient look up reports at a hospital. On start it reads the patient's name, phone and ID
 * card from the "arg0" to "arg2" extras, loads the hospital list and picks the first hospital.
 * Choosing a hospital, either that default or one sent back from HospitaOptionlActivity in a
 * HospitalEvent, triggers a patient-info query for that hospital and ID card. The result of the
 * query sets the isEmpty flag, which gates the test and examination report buttons, while the
 * outpatient-record button needs only a chosen hospital.
 */
package mpat.ui.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import mpat.R;
import mpat.net.manager.report.HosPatInfoManager;
import mpat.net.manager.report.HospitalsManager;
import mpat.net.res.report.YyghYyxx;
import mpat.ui.activity.report.check.ChecksActivity;
import mpat.ui.activity.report.medical.MedicalsActivity;
import mpat.ui.event.HospitalEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查报告单
 */

public class ReportActivity extends MBaseNormalBar {
    private String patIdCard;
    private String patName;
    private String patPhone;
    private HosPatInfoManager hosPatInfoManager;
    private YyghYyxx hospital;
    /**
     * True means the last patient-info query returned at least one record; it starts false, so the
     * report buttons show a toast until a query finds records.
     */
    private boolean isEmpty;//当前医院下是否有患者信息
    //lay
    private TextView selectHosTv;//选择医院
    private TextView patNameTv;//姓名
    private TextView patTelTv;//电话
    private TextView patIdCardTv;//身份证
    private TextView emptyTv;//空列表
    private LinearLayout patInfoLl;//患者信息
    private TextView testInfoTv;//检验报告单
    private TextView examinationInfoTv;//检查报告单
    private TextView medicalExaminationInfoTv;//门诊病历
    private HospitalsManager hospitalsManager;

    /**
     * 检查该患者下是否有历史病历
     */
    private void hosPatInfo() {
        // The manager is created once and reused; hospital must already be set, since its yyid is
        // read here.
        if (hosPatInfoManager == null) {
            hosPatInfoManager = new HosPatInfoManager(this);
        }
        hosPatInfoManager.setData(hospital.yyid, patIdCard);
        hosPatInfoManager.execute();
    }

    private void initPatData() {
        patName = getStringExtra("arg0");
        patPhone = getStringExtra("arg1");
        patIdCard = getStringExtra("arg2");
        patNameTv.setText(patName);
        patTelTv.setText(patPhone);
        patIdCardTv.setText(patIdCard);
    }

    private void initViews() {
        this.selectHosTv = (TextView) findViewById(R.id.select_hos_tv);
        this.patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        this.patTelTv = (TextView) findViewById(R.id.pat_tel_tv);
        this.patIdCardTv = (TextView) findViewById(R.id.id_card_tv);
        this.patInfoLl = (LinearLayout) findViewById(R.id.pat_info_ll);
        this.emptyTv = (TextView) findViewById(R.id.empty_tv);
        this.testInfoTv = (TextView) findViewById(R.id.test_info_tv);
        this.examinationInfoTv = (TextView) findViewById(R.id.examination_info_tv);
        this.medicalExaminationInfoTv = (TextView) findViewById(R.id.medical_examination_info_tv);
        selectHosTv.setOnClickListener(this);
        testInfoTv.setOnClickListener(this);
        examinationInfoTv.setOnClickListener(this);
        medicalExaminationInfoTv.setOnClickListener(this);
        initPatData();
        doRequest();
        // The check keeps a repeated initViews from registering twice; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 判断是否是空
     * 如果是空的，提示该医院没有患者信息
     */
    private void isEmptyView(boolean isEmpty) {
        this.isEmpty = isEmpty;
        // A true argument shows the patient-info block and hides the empty message; false does the
        // reverse.
        if (isEmpty) {
            emptyTv.setVisibility(View.GONE);
            patInfoLl.setVisibility(View.VISIBLE);
        } else {
            emptyTv.setVisibility(View.VISIBLE);
            patInfoLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doRequest() {
        if (hospitalsManager == null) {
            hospitalsManager = new HospitalsManager(this);
        }
        hospitalsManager.execute();
    }

    @Override
    public void onBack(int what, Object object, String method, String error) {
        List<YyghYyxx> datas;
        switch (what) {
            case 2223://医院列表返回，默认选中第一家医院并查询患者信息
                method = "";
                datas = (List<YyghYyxx>) object;
                // A null or empty hospital list leaves hospital unset, so no patient query runs
                // and the outpatient button does nothing.
                if (datas != null && datas.size() != 0) {
                    hospital = datas.get(0);
                    selectHosTv.setText(hospital.yymc);
                    hosPatInfo();
                }
                break;
            // With no break this case falls through: a failed patient query hides the info block,
            // then shows the failure view just as a hospital-list failure does.
            case 2227://患者信息查询失败，继续执行加载失败
                isEmptyView(false);
            case 2224:
                loadingFailed();
                break;
            case 2226://患者信息返回
                List<?> hosPatInfoRess = (List<?>) object;
                // A null or empty list counts as no records, so size 0 gives isEmptyView(false)
                // and the empty message is shown.
                boolean isEMpty = hosPatInfoRess == null || hosPatInfoRess.size() == 0;
                isEmptyView(!isEMpty);
                loadingSucceed(false, false);
                break;

        }
        // The dialog is dismissed for every result code, including those not handled above.
        dialogDismiss();
        super.onBack(what, object, method, error);
    }

    /**
     * 接收用户选择的医院
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalEvent event) {
        // Events aimed at other screens are skipped, and only type 1 carries a hospital to apply.
        if (!event.isTarget(this)) {
            return;
        }
        if (event.type == 1) {
            hospital = event.hospital;
            selectHosTv.setText(hospital.yymc);
            hosPatInfo();
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.select_hos_tv) {//选择医院
            ActivityNavigator.startActivity(HospitaOptionlActivity.class);
        } else if (v == R.id.test_info_tv) {//检验报告单
            // Both report buttons need isEmpty to be true, that is, records were found at the
            // current hospital.
            if (!isEmpty) {
                ToastUtil.showToast("该医院暂无检验报告信息");
                return;
            }
            ActivityNavigator.startActivity(ChecksActivity.class, new String[]{patIdCard, "2", hospital.yyid, hospital.yymc});
        } else if (v == R.id.examination_info_tv) {//检查报告单
            if (!isEmpty) {
                ToastUtil.showToast("该医院暂无检查报告信息");
                return;
            }
            ActivityNavigator.startActivity(ChecksActivity.class, new String[]{patIdCard, "1-1", hospital.yyid, hospital.yymc, "inspcettyp_bchao", "检查报告"});
        } else if (v == R.id.medical_examination_info_tv) {//门诊病历
            // The outpatient screen needs a hospital id, so the tap is dropped until a hospital
            // has been chosen.
            if (hospital == null) {
                return;
            }
            ActivityNavigator.startActivity(MedicalsActivity.class, new String[]{patIdCard, hospital.yyid});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_report, true);
        initViews();
        setBarBack();
        setBarColor();
        setBarTvText(1, "查报告单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViews, so the bus stops delivering
        // HospitalEvents to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
