/*
 * Binds income records, each showing the kind of business, the amount, the patient and the time.
 * getItemView reuses convertView when one is passed in and sets every field on each call.
 */
package dranodor.ui.adapter.income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.list.AbstractListAdapter;

import dranodor.R;
import dranodor.net.res.income.IncomeSourceRes;

/**
 * 收入列表: kind of business, amount, patient and time.
 */
public class DocIncomeAdapter extends AbstractListAdapter<IncomeSourceRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_income, parent, false);
        }
        IncomeSourceRes res = list.get(position);
        ((TextView) convertView.findViewById(R.id.income_project_tv)).setText(res.getIncomeProject());
        ((TextView) convertView.findViewById(R.id.income_amount_tv)).setText("+" + res.amount + "元");
        ((TextView) convertView.findViewById(R.id.pat_name_tv)).setText(res.patName);
        ((TextView) convertView.findViewById(R.id.income_time_tv)).setText(res.incomeTime == null ? ""
                : DateFormatter.format(res.incomeTime, DateFormatter.FORMAT_DATE_TIME));
        return convertView;
    }
}
