/*
 * Shows a doctor card filled from a DocCardBean and reports the user's choice through
 * onDialogBackListener. onCreate binds the views and makes this dialog the click handler for three
 * of them. show() fills those views from docInfo after the base show, so setDocInfo must be called
 * before show(). Every click dismisses the dialog first. The evaluations row reports code 1 and
 * the paid-consult button reports code 2. The waive button only closes the dialog.
 */
package mpat.ui.window.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.view.dialog.DialogActions;

import mpat.R;
import mpat.ui.bean.DocCardBean;

public class DocCardDialog extends DialogActions {

    private ImageView docImageView;
    private TextView nameView, titleView, hospitalView, evaluateView, evaluateCountView,
            favoriteView, introView, waiveConsultView, consultView;
    private LinearLayout evaluateCountLayout;
    private DocCardBean docInfo;

    public DocCardDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    /**
     * The doctor shown at the next show().
     */
    public void setDocInfo(DocCardBean docInfo) {
        this.docInfo = docInfo;
    }

    /**
     * Only called from show(), after onCreate has bound every field used here. For example, score
     * "4.8" shows "4.8分" and makes the evaluation-count row visible. An empty or null score shows
     * the no-score text and hides that row.
     */
    private void fillViews() {
        nameView.setText(docInfo.name);
        titleView.setText(docInfo.title);
        hospitalView.setText(docInfo.hosName + "   " + docInfo.deptName);

        String evaluateText = "暂无评分";
        int evaluateVisibility = View.GONE;
        if (!TextUtils.isEmpty(docInfo.score)) {
            evaluateText = docInfo.score + "分";
            evaluateVisibility = View.VISIBLE;
        }
        evaluateView.setText(evaluateText);
        // The count text is set even when the row is hidden, so it is ready if a later doctor has
        // a score.
        evaluateCountView.setText(docInfo.evaluateCount + "个评价");
        evaluateCountLayout.setVisibility(evaluateVisibility);

        favoriteView.setText(docInfo.skill);
        introView.setText(docInfo.intro);

        consultView.setText("咨询医生" + docInfo.consultFee + "元");
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the id checks means every button closes the dialog, including the two
        // that report back.
        this.dismiss();
        int id = v.getId();
        if (id == R.id.doc_consult_waive_tv) {
            return;
        }
        if (id == R.id.doc_evaluate_number_ll) {//查看评价
            // The listener gets 0, then 1 for evaluations or 2 for consult, and an empty string.
            onDialogBackListener.onDialogBack(0, 1, "");
        }
        if (id == R.id.doc_consult_tv) {//付费咨询
            onDialogBackListener.onDialogBack(0, 2, "");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hos_dialog_doc_card);
        docImageView = (ImageView) findViewById(R.id.doc_iv);
        nameView = (TextView) findViewById(R.id.doc_name_tv);
        titleView = (TextView) findViewById(R.id.doc_title_tv);
        hospitalView = (TextView) findViewById(R.id.doc_hos_tv);
        evaluateView = (TextView) findViewById(R.id.doc_evaluate_tv);
        evaluateCountLayout = (LinearLayout) findViewById(R.id.doc_evaluate_number_ll);
        evaluateCountView = (TextView) findViewById(R.id.doc_evaluate_number_tv);
        favoriteView = (TextView) findViewById(R.id.doc_sc_tv);
        introView = (TextView) findViewById(R.id.doc_js_tv);
        waiveConsultView = (TextView) findViewById(R.id.doc_consult_waive_tv);
        consultView = (TextView) findViewById(R.id.doc_consult_tv);

        evaluateCountLayout.setOnClickListener(this);
        waiveConsultView.setOnClickListener(this);
        consultView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() must come first. The first show triggers onCreate, and fillViews needs the
        // views that onCreate binds.
        super.show();
        fillViews();
    }
}
