/*
 * Shows one lab test report: a header built from the CheckReportResult passed in, plus a list of
 * result items loaded from the network. onCreate binds the views, reads the hospital id from
 * "arg0" and the report from "bean", and attaches an empty HosCheckVerifyDetailsAdapter to the
 * RecyclerView. It then calls setData to fill the header and doRequest to start a ReportManager
 * query keyed on the report's assay number and the hospital id. onBack handles the reply: flag 300
 * appends the returned list to the adapter, and any other flag marks loading as failed. The order
 * matters, because both steps read bean and doRequest needs manager.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import com.library.baseui.utile.text.PhoneValidator;
import mpat.R;
import mpat.net.manager.report.check.ReportManager;
import mpat.net.res.report.check.CheckReportResult;
import mpat.ui.adapter.report.check.HosCheckVerifyDetailsAdapter;

/**
 * 内容：检验详情
 */

public class CheckVerifyDetailActivity extends MBaseNormalBar {
    /**
     * Hospital id from extra "arg0"; doRequest sends it to ReportManager along with the assay
     * number.
     */
    private String hosId;
    /**
     * The report passed in under "bean"; it supplies every header row and the assayno used for the
     * detail query.
     */
    private CheckReportResult bean;
    private ReportManager manager;
    private HosCheckVerifyDetailsAdapter adapter;
    TextView verifyNameTv;//检验名称
    TextView patNameTv;//患者名字
    TextView deptNameTv;//科室名称
    TextView patSexTv;//性别
    TextView deptAreaTv;//病区
    TextView patAgeTv;//年龄
    TextView bedNumberTv;//床号
    TextView checkDocNameSendTv;//送检医生
    TextView checkTypeTv;//标本类型
    TextView checkDocNameTv;//检验医生
    TextView checkSampleIdTv;//检验样本号
    TextView checkConfirmDocNameTv;//审核医生
    TextView checkDiagnoseTv;//诊断
    TextView checkSendTimeTv;//送检时间
    TextView checktimeTv;//检验时间
    RecyclerView rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_check_verify_detail, true);
        setBarTvText(1,"检验报告");
        setBarBack();
        setBarColor();
        verifyNameTv= (TextView) findViewById(R.id.verify_name_tv);
        patNameTv= (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv= (TextView) findViewById(R.id.dept_name_tv);
        patSexTv= (TextView) findViewById(R.id.pat_sex_tv);
        deptAreaTv= (TextView) findViewById(R.id.dept_area_tv);
        patAgeTv= (TextView) findViewById(R.id.pat_age_tv);
        bedNumberTv= (TextView) findViewById(R.id.bed_number_tv);
        checkDocNameSendTv= (TextView) findViewById(R.id.check_doc_name_send_tv);
        checkTypeTv= (TextView) findViewById(R.id.check_type_tv);
        checkDocNameTv= (TextView) findViewById(R.id.check_doc_name_tv);
        checkSampleIdTv= (TextView) findViewById(R.id.check_sample_id_tv);
        checkConfirmDocNameTv= (TextView) findViewById(R.id.check_confirm_doc_name_tv);
        checkDiagnoseTv= (TextView) findViewById(R.id.check_diagnose_tv);
        checkSendTimeTv= (TextView) findViewById(R.id.check_send_time);
        checktimeTv= (TextView) findViewById(R.id.check_time);
        rl= (RecyclerView) findViewById(R.id.rl);

        hosId = getStringExtra("arg0");
        // bean must be non-null from here on, because setData and doRequest read its fields
        // directly.
        bean = (CheckReportResult) getObjectExtra("bean");

        manager = new ReportManager(this);
        rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HosCheckVerifyDetailsAdapter();
        // The adapter starts empty and only gets rows through addData in onBack.
        rl.setAdapter(adapter);
        setData();
        doRequest();
    }

    private void setData() {

        verifyNameTv.setText(bean.assayitemname);

        // Labels are drawn in the lighter grey and values in the darker one.
        String[] colors = new String[]{"#999999", "#333333"};
        Spanned str = PhoneValidator.getColorText(colors, new String[]{"姓名：", bean.name});
        patNameTv.setText(str);
        // Only the department row gets a "暂无" fallback here; name, age, doctors and sample number
        // are passed as they come.
        str = PhoneValidator.getColorText(colors, new String[]{"科室：", TextUtils.isEmpty(bean.getDeptname()) ? "暂无" : bean.getDeptname()});
        deptNameTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"性别：", bean.getGender()});
        patSexTv.setText(str);
        // Ward, bed number and sample type take nothing from the bean and always show "暂无".
        str = PhoneValidator.getColorText(colors, new String[]{"病区：", "暂无"});
        deptAreaTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"年龄：", bean.age});
        patAgeTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"床号：", "暂无"});
        bedNumberTv.setText(TextUtils.isEmpty(str) ? "暂无" : str);
        str = PhoneValidator.getColorText(colors, new String[]{"送检医生：", bean.sjdocname});
        checkDocNameSendTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"标本类型：", "暂无"});
        checkTypeTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"检验医生：", bean.inspectdocname});
        checkDocNameTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"检验样本号：", bean.assaycode});
        checkSampleIdTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"审核医生：", bean.getCheckdocname()});
        checkConfirmDocNameTv.setText(str);
        str = PhoneValidator.getColorText(colors, new String[]{"采集日期：", bean.getCollectiondate()});
        // The send-date row is filled from getCollectiondate(), the sample collection date.
        str = PhoneValidator.getColorText(colors, new String[]{"送检日期：", bean.getCollectiondate()});
        checkSendTimeTv.setText(str);

        str = PhoneValidator.getColorText(colors, new String[]{"检验日期：", bean.getCheckdate()});
        checktimeTv.setText(str);
        // The diagnosis row is plain text from assayname, with "暂无" when that is null or empty.
        checkDiagnoseTv.setText(TextUtils.isEmpty(bean.assayname) ? "暂无" : bean.assayname);

    }

    @Override
    protected void doRequest() {
        // The query is keyed on the report's assay number and the hospital id; execute() starts
        // it.
        manager.setData(bean.assayno, hosId);
        manager.execute();
    }

    @Override
    public void onBack(int flag, Object obj, String error, String url) {
        // Flag 300 means success and obj is a List of detail rows. addData appends, so a second
        // success would add rows again rather than replace them.
        switch (flag) {
            case 300:
                loadingSucceed(false, false);
                List list = (List) obj;
                adapter.addData(list);
                break;
            default:
                loadingFailed();
                break;
        }
        // The superclass handler runs after the local handling for every flag, success or not.
        super.onBack(flag, obj, error, url);
    }
}
