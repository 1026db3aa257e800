/*
 * Lists hospitals by name only. It uses the same row layout as the lettered hospital list, but the
 * letter view is hidden and every row except the first shows a divider.
 */
package maccount.ui.hos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import maccount.R;
import maccount.net.res.hos.HosRes;

public class HosSimpleAdapter extends AbstractListAdapter<HosRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HosSimpleViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.maccount_item_hos, null);
            viewHolder = new HosSimpleViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HosSimpleViewHolder) convertView.getTag();
        }
        HosRes model = list.get(position);

        viewHolder.nameView.setText(model.hosName);
        // Set on each call because rows are recycled. Position 0 hides the divider, and any later
        // position shows it.
        viewHolder.divider.setVisibility(position >0? View.VISIBLE : View.GONE);
        return convertView;
    }



    class HosSimpleViewHolder {
        private TextView hiddenLetterView;
        private View divider;
        private TextView nameView;
        HosSimpleViewHolder(View convertView) {
            hiddenLetterView = (TextView) convertView.findViewById(R.id.tag_tv);
            // Hidden once when the holder is created. This adapter never makes it visible again,
            // so recycled rows stay without a letter.
            hiddenLetterView.setVisibility(View.GONE);
            divider = convertView.findViewById(R.id.tag_line);
            nameView = (TextView) convertView.findViewById(R.id.tag_name);
        }
    }
}
