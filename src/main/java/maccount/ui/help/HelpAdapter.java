/*
 * Shows help entries as a list of titles and reuses row views through a holder kept in each view's
 * tag.
 */
package maccount.ui.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import maccount.R;
import maccount.net.res.help.HelpRes;

public class HelpAdapter extends AbstractListAdapter<HelpRes> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HelpViewHolder viewHolder = null;
        // A new row is inflated and given its holder only when no recycled view is passed in. A
        // recycled view already carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, null);
            viewHolder = new HelpViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HelpViewHolder) convertView.getTag();
        }
       HelpRes model =  list.get(position);
        viewHolder.titleView.setText(model.title);
        return convertView;
    }

    class HelpViewHolder {
        TextView titleView ;
        HelpViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.help_name_tv);
        }
    }
}
