/*
 * Shows one physical examination report: the report summary passed in as the "bean" extra keys a
 * detail request, and the response fills three tabs. onCreate sets up the manager and starts the
 * request, onBack receives the response under id 300 and builds the pager through init and
 * getAdapter, and the interpretation button only gets a listener once that build has run.
 */
package mpat.ui.activity.report.medical;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.net.manager.report.medical.MedicalDetailsManager;
import mpat.net.res.report.medical.MedicalAllRes;
import mpat.net.res.report.medical.MedicalRes;
import mpat.ui.page.medical.MedicalItemPage;
import mpat.ui.page.medical.MedicalResultPage;

public class MedicalDetailsActivity extends MBaseNormalBar {
    private MedicalDetailsManager manager;
    private String hosId;
    /**
     * Summary from the starting screen; its checkcode keys both the detail request and the item
     * tab, and its doctor names and dates are copied into the detail response.
     */
    private MedicalRes medicalRes;
    /**
     * Check results text taken from the detail response and kept for the interpretation screen; it
     * stays null until a response has been handled.
     */
    private String medicalExamineRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medical_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "体检报告详情");
        medicalRes = (MedicalRes) getObjectExtra("bean");
        manager = new MedicalDetailsManager(this);
        hosId = getStringExtra("arg0");
        // Must run before doRequest so the request carries the hospital id and report code.
        manager.setData(hosId, medicalRes.checkcode);
        doRequest();// 开始请求
    }

    @Override
    public void onBack(int id, Object data, String error, String code) {
        switch (id) {
            case 300:
                MedicalAllRes medicalAllRes = (MedicalAllRes) data;
                // A null response under id 300 is reported with loadingSucceed(true, true), and no
                // pages are built.
                if (medicalAllRes == null)
                    loadingSucceed(true, true);
                else {
                    init(medicalAllRes);
                    loadingSucceed(false, false);// 加载成功
                }
                break;
            // Any other id is treated as a failed load.
            default:
                loadingFailed();
                break;
        }
        super.onBack(id, data, error, code);
    }

    private void init(MedicalAllRes medicalAllRes) {
        // The listener is attached here rather than in onCreate, so the button only acts after a
        // report has loaded and medicalExamineRes is set.
        findViewById(R.id.medical_unscramble_tv).setOnClickListener(this);
        TabLayout tabLayout = findViewById(R.id.view_pager_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(getAdapter(medicalAllRes));
        tabLayout.setupWithViewPager(viewPager);
    }

    private MBasePageStringAdapter getAdapter(MedicalAllRes medicalAllRes) {
        // Copies the signing doctors and dates from the summary onto the response before the
        // result pages receive it, overwriting whatever the response held in these fields.
        medicalAllRes.auditdocname = medicalRes.auditdocname;
        medicalAllRes.checkdocname = medicalRes.checkdocname;
        medicalAllRes.checkdate = medicalRes.checkdate;
        medicalAllRes.auditdate = medicalRes.auditdate;
        medicalExamineRes = medicalAllRes.checkresults;
        // Page order must match the title order below: indexes 0 and 1 are both result pages
        // differing only by the mode argument, and index 2 is the item list, loaded by hospital id
        // and check code.
        ArrayList<MBaseViewPage> pagers = new ArrayList<>();
        pagers.add(new MedicalResultPage(this, 0, medicalAllRes));
        pagers.add(new MedicalResultPage(this, 1, medicalAllRes));
        pagers.add(new MedicalItemPage(this, hosId, medicalRes.checkcode));

        ArrayList<String> cid = new ArrayList<>();
        cid.add("体检结果");
        cid.add("总检建议");
        cid.add("检查项目");
        MBasePageStringAdapter adapter = new MBasePageStringAdapter();
        adapter.setPages(pagers, cid);
        return adapter;
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.medical_unscramble_tv) {
            // The trailing "0" is the value MedicalDocsActivity compares its "arg2" extra against
            // to choose the examination consult type and title.
            ActivityNavigator.startActivity(MedicalDocsActivity.class, new String[]{medicalRes.reportdate, medicalExamineRes, "0"});
        }
    }

    @Override
    public void doRequest() {
        manager.execute();
    }
}
