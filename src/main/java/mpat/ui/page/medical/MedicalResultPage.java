/*
 * Shows one page of a medical exam report: the main text holds the exam results when index is 0
 * and the overall suggestion otherwise, with the chief and audit doctors' names and dates beneath.
 */
package mpat.ui.page.medical;

import android.content.Context;
import android.widget.TextView;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.net.res.report.medical.MedicalAllRes;

/**
 * 体检结果（0）或总检建议（1），以及总检、审核医生和日期
 */
public class MedicalResultPage extends MBaseViewPage {
    private int index;
    private MedicalAllRes res;

    public MedicalResultPage(Context context, int index, MedicalAllRes res) {
        super(context);
        this.index = index;
        this.res = res;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_page_medical_result);
        TextView resultTv = findViewById(R.id.medical_result_tv);
        // Any index other than 0, not only 1, shows checksuggest.
        resultTv.setText(index == 0 ? res.checkresults : res.checksuggest);
        ((TextView) findViewById(R.id.check_doc_tv)).setText("总检医生：" + res.checkdocname + "  " + res.checkdate);
        ((TextView) findViewById(R.id.audit_doc_tv)).setText("审核医生：" + res.auditdocname + "  " + res.auditdate);
    }
}
