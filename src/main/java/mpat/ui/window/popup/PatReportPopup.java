/*
 * A popup with three report options for one patient visit, each opening a report activity with
 * patientId and visitId, plus a cancel entry. onInitView sets this popup as the click handler for
 * all four entries. Every click dismisses the popup before the id is checked.
 */
package mpat.ui.window.popup;

import android.view.View;

import modulebase.ui.view.popup.PopupActions;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.ui.activity.report.check.ChecksActivity;
import mpat.ui.activity.report.medical.MedicalsActivity;

public class PatReportPopup extends PopupActions {

    @Override
    protected void onInitView() {
        setContentView(R.layout.pupop_pat_inspection);

        findView(R.id.report_1_ll).setOnClickListener(this);
        findView(R.id.report_2_ll).setOnClickListener(this);
        findView(R.id.report_3_ll).setOnClickListener(this);

        findView(R.id.report_cancel_tv).setOnClickListener(this);
    }

    private String patientId;
    private String visitId;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        this.dismiss();
        if (id == R.id.report_cancel_tv) {
            return;
        }
        // Each option passes its own argument list to ActivityNavigator.startActivity, so the arguments
        // must match what the target activity reads.
        if (id == R.id.report_1_ll) {
            ActivityNavigator.startActivity(ChecksActivity.class, patientId, "1-1",
                    "057101", visitId, "inspcettyp_bchao", "检查报告");
            return;
        }
        // Opens the same ChecksActivity as the first option, but with a shorter argument list.
        if (id == R.id.report_2_ll) {
            ActivityNavigator.startActivity(ChecksActivity.class, patientId, "2",
                    "057101", visitId);
            return;
        }
        // The third option opens MedicalsActivity instead. It has no type argument, and its code
        // string differs from the other two options.
        if (id == R.id.report_3_ll) {
            ActivityNavigator.startActivity(MedicalsActivity.class, patientId,
                    "057103", visitId);
        }
    }

    protected PatReportPopup() {
        super(null);
    }

}
