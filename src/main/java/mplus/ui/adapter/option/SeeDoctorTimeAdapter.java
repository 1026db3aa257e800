/*
 * Renders each time string in its own row, inflating a row layout only when no recycled view is
 * offered and otherwise just resetting the text.
 */
package mplus.ui.adapter.option;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mplus.R;

/**
 * 可选的就诊时间，一行一个
 */
public class SeeDoctorTimeAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_item_see_doctor_time, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(getItem(position));
        return convertView;
    }
}
