/*
 * Supplies row views for a list of strings when a patient is chosen. It inflates the
 * select-patient item layout or reuses a recycled view and returns it without binding list data,
 * using the empty holder type from ExaminationCheckAdapter.
 */
package mivolia.ui.adapter.prescribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.ui.adapter.examination.ExaminationCheckAdapter;

/**
 * 选择就诊人
 */
public class SelectPatientAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ExaminationCheckAdapter.ExaminationCheckHolder holder;
        if (convertView == null) {
            holder = new ExaminationCheckAdapter.ExaminationCheckHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_select_patient, null);
        } else {
            holder = (ExaminationCheckAdapter.ExaminationCheckHolder) convertView.getTag();
        }
        return convertView;
    }
}
