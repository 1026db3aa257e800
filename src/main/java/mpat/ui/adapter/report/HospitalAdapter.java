/*
 * List adapter showing each hospital's name. Rows are inflated with the context given to the
 * constructor and reused when the list recycles them.
 */
package mpat.ui.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;
import mpat.net.res.report.YyghYyxx;

/**
 * 医院列表
 */
public class HospitalAdapter extends AbstractListAdapter<YyghYyxx> {
    /**
     * Used to inflate rows in place of the parent's context.
     */
    private Context context;

    public HospitalAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mpat_item_hospital, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hos_name_tv)).setText(list.get(position).yymc);
        return convertView;
    }
}
