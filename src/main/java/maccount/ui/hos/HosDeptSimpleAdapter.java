/*
 * Lists departments by name only. It uses the same row layout as the lettered lists, but the
 * letter view is hidden and every row except the first shows a divider.
 */
package maccount.ui.hos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import maccount.R;
import maccount.net.res.hos.HosDeptRes;

public class HosDeptSimpleAdapter extends AbstractListAdapter<HosDeptRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HosDeptSimpleViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.maccount_item_hos, null);
            viewHolder = new HosDeptSimpleViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HosDeptSimpleViewHolder) convertView.getTag();
        }
        HosDeptRes model = list.get(position);

        viewHolder.nameView.setText(model.deptName);
        // Set on each call because rows are recycled. Position 0 hides the divider, and positions
        // 1 and on show it.
        viewHolder.divider.setVisibility(position >0? View.VISIBLE : View.GONE);
        return convertView;
    }



    class HosDeptSimpleViewHolder {
        private TextView hiddenLetterView;
        private View divider;
        private TextView nameView;
        HosDeptSimpleViewHolder(View convertView) {
            hiddenLetterView = (TextView) convertView.findViewById(R.id.tag_tv);
            // Hidden once when the holder is made. Nothing here shows it again, so reused rows
            // keep it hidden.
            hiddenLetterView.setVisibility(View.GONE);
            divider = convertView.findViewById(R.id.tag_line);
            nameView = (TextView) convertView.findViewById(R.id.tag_name);
        }
    }
}
