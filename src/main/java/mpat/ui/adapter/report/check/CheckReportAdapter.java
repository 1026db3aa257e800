/*
 * Fills mpat_item_checks rows from check report results, reusing recycled rows through a holder
 * kept in the view tag. The hospital name is shared by all rows and arrives with the reports
 * through setReports. The patient name is written but hidden.
 */
package mpat.ui.adapter.report.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import mpat.R;
import mpat.net.res.report.check.CheckReportResult;

public class CheckReportAdapter extends AbstractListAdapter<CheckReportResult> {

    /**
     * Shown on every row. It is set only through setReports.
     */
    private String hospitalName;

    @Override
    protected View getItemView(int position, View view, ViewGroup viewGroup) {
        CheckReportHolder holder;
        // A new row is inflated and gets its holder as a tag. A recycled row reads the holder
        // back, so views are looked up once per row.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mpat_item_checks, null);
            holder = new CheckReportHolder(view);
            view.setTag(holder);
        } else {
            holder = (CheckReportHolder) view.getTag();
        }

        CheckReportResult report = list.get(position);
        holder.nameTv.setText(report.assayitemname);
        holder.hospTv.setText(hospitalName);
        holder.patNameTv.setText(report.name);

        // The name is still written, but this line hides it on every row.
        holder.patNameTv.setVisibility(View.GONE);

        holder.dataTv.setText(report.checkdate);
        return view;
    }

    /**
     * The reports and the hospital name are set together, so rows bound afterwards show this
     * hospital next to these reports.
     */
    public void setReports(List<CheckReportResult> reports, String hospitalName) {
        super.setData(reports);
        this.hospitalName = hospitalName;
    }

    class CheckReportHolder {
        TextView nameTv;
        TextView hospTv;
        TextView patNameTv;
        TextView dataTv;
        View spaceView;

        CheckReportHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.report_namen_tv);
            hospTv = (TextView) view.findViewById(R.id.report_hos_tv);
            patNameTv = (TextView) view.findViewById(R.id.pat_name_tv);
            dataTv = (TextView) view.findViewById(R.id.report_data_tv);
            spaceView = view.findViewById(R.id.space_view);
        }
    }
}
