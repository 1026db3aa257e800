/*
 * Supplies row views for a list of strings shown as examination types. A missing convertView is
 * inflated from the examination-type item layout and a recycled one is reused; either is returned
 * without any list data bound.
 */
package mivolia.ui.adapter.examination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;

/**
 * 检查类型的适配器
 */

public class ExaminationTypeAdapter extends AbstractListAdapter<String> {

    @Override
    protected View getItemView(int i, View convertView, ViewGroup viewGroup) {
        ExaminationTypeHolder holder;
        if (convertView == null){
            holder=new ExaminationTypeHolder();
            convertView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mivolia_item_examination_type,null);
        }else {
            holder=(ExaminationTypeHolder) convertView.getTag();
        }
        return convertView;
    }

    public static class ExaminationTypeHolder {
    }

}
