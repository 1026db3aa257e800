/*
 * Lists the detail lines of one check, each row showing a 1-based number, the item name, the
 * reference range, the unit and the result. A result state of "高" (high) or "低" (low) adds an
 * arrow and a colour to the result. A divider separates every row after the first.
 */
package mpat.ui.adapter.report.check;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mpat.R;
import mpat.net.res.report.check.CheckDetailResult;

public class HosCheckVerifyDetailsAdapter extends AbstractRecyclerAdapter<CheckDetailResult, HosCheckVerifyDetailsAdapter.ResultHolder> {

    /**
     * The result state is dereferenced with equals, so getResultstate must return a non-null value
     * or binding fails.
     */
    private void setViewData(ResultHolder viewHolder, int position) {
        CheckDetailResult data = list.get(position);
        // Positions are zero-based, so the row at position 0 shows "1".
        viewHolder.noTv.setText("" + (position + 1));
        viewHolder.projectTv.setText(data.assayitemname);
        viewHolder.consultTv.setText(data.refrange);
        viewHolder.expUnitTv.setText(data.unit);

        String state = data.getResultstate();
        String result = data.result;
        // Dark grey is the default for any state other than high or low.
        int color = Color.rgb(51, 51, 51);
        // A result "5.2" with state "高" becomes "5.2 ↑" in red (241, 90, 74). A low state appends
        // "↓" in teal (42, 182, 179) instead.
        if (state.equals("高")) {
            result = result + " ↑";
            color = Color.rgb(241, 90, 74);
        }
        if (state.equals("低")) {
            result = result + " ↓";
            color = Color.rgb(42, 182, 179);
        }

        viewHolder.resultTv.setTextColor(color);
        viewHolder.resultTv.setText(result);
        // Hides the divider only on the first row, so lines appear between rows but not above the
        // first.
        viewHolder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onCreateData(ResultHolder viewHolder, int postion) {
        setViewData(viewHolder, postion);
    }

    @Override
    protected ResultHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout parameters of
        // its root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_check_verify_detail, parent, false);
        return new ResultHolder(view);
    }

    class ResultHolder extends BaseHolder {
        TextView noTv;
        TextView projectTv;
        TextView expUnitTv;
        TextView resultTv;
        TextView consultTv;
        View lineView;

        public ResultHolder(View convertView) {
            super(convertView);
            noTv = (TextView) convertView.findViewById(R.id.no_tv);
            projectTv = (TextView) convertView.findViewById(R.id.project_tv);
            expUnitTv = (TextView) convertView.findViewById(R.id.expUnit_tv);
            resultTv = (TextView) convertView.findViewById(R.id.result_tv);
            consultTv = (TextView) convertView.findViewById(R.id.consult_tv);
            lineView = convertView.findViewById(R.id.line_view);
        }
    }
}
