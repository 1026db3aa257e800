/*
 * Lists diagnoses (PreIllRes) as rows made of a name and an add label, coloring the label by each
 * item's isPreIll flag. Row views are reused through their tags, and child clicks are ignored.
 */
package mivolia.ui.adapter.prescribe.radic;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.pre.PreIllRes;

public class PreIllAdapter extends AbstractListAdapter<PreIllRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        IllViewHolder illViewHolder;
        if (convertView == null) {
            // A freshly inflated row stores its holder as the tag, so reused rows skip the view
            // lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_ill, null);
            illViewHolder = new IllViewHolder(convertView);
            convertView.setTag(illViewHolder);
        } else {
            illViewHolder = (IllViewHolder) convertView.getTag();
        }

        PreIllRes illBean = list.get(position);
        // false uses mbaseHomophony1 and true uses color66. Both branches set a color because a
        // recycled row keeps the last one it had.
        if (!illBean.isPreIll) {
            illViewHolder.addView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.mbaseHomophony1));
        } else {
            illViewHolder.addView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color66));
        }
        illViewHolder.nameView.setText(illBean.diagnosis);
        return convertView;
    }

    @Override
    protected void onChildClick(int position, int childId) {
    }

    class IllViewHolder {
        private TextView nameView;
        private TextView addView;

        IllViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.drug_name_tv);
            addView = (TextView) view.findViewById(R.id.drug_add_tv);
        }
    }
}
