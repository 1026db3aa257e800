/*
 * Fills mpat_item_checks rows from test report results, reusing recycled rows through a holder
 * kept in the view tag. One hospital name is shown on every row, set with the reports through
 * setReports or directly on the public field. The patient name is written but hidden.
 */
package mpat.ui.adapter.report.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import mpat.R;
import mpat.net.res.report.check.TestReportResult;

public class TestReportAdapter extends AbstractListAdapter<TestReportResult> {

    /**
     * Public, so it can also be changed directly. Rows bound afterwards show the new value.
     */
    public String hospitalName;

    @Override
    protected View getItemView(int position, View view, ViewGroup viewGroup) {
        ReportViewHolder holder;
        // Only a new row is inflated and given its holder as a tag. Recycled rows reuse the stored
        // holder instead of looking up views again.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mpat_item_checks, null);
            holder = new ReportViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ReportViewHolder) view.getTag();
        }

        TestReportResult report = list.get(position);
        holder.nameTv.setText(report.inspectitemname);
        holder.hospTv.setText(hospitalName);
        holder.patNameTv.setText(report.name);

        // The name is written and then always hidden, so it never shows in this list.
        holder.patNameTv.setVisibility(View.GONE);

        holder.dataTv.setText(report.inspectdate);
        return view;
    }

    /**
     * Replaces the data and stores the hospital name shown on every row bound afterwards.
     */
    public void setReports(List<TestReportResult> reports, String hospitalName) {
        super.setData(reports);
        this.hospitalName = hospitalName;
    }

    class ReportViewHolder {
        TextView nameTv;
        TextView hospTv;
        TextView patNameTv;
        TextView dataTv;
        View spaceView;

        ReportViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.report_namen_tv);
            hospTv = (TextView) view.findViewById(R.id.report_hos_tv);
            patNameTv = (TextView) view.findViewById(R.id.pat_name_tv);
            dataTv = (TextView) view.findViewById(R.id.report_data_tv);
            spaceView = view.findViewById(R.id.space_view);
        }
    }
}
