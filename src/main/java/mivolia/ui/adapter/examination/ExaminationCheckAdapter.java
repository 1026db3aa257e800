/*
 * Supplies row views for a list of strings shown as examination checks. A missing convertView is
 * inflated from the examination-check item layout and a recycled one is reused; either is returned
 * as it is, with no list data written into it.
 */
package mivolia.ui.adapter.examination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;

/**
 * 检查
 */
public class ExaminationCheckAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ExaminationCheckHolder holder;
        if (convertView == null){
            holder=new ExaminationCheckHolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_examination_check,null);
        }else {
            holder=(ExaminationCheckHolder)convertView.getTag();
        }
        return convertView;
    }

    public static class ExaminationCheckHolder {

    }
}
