/*
 * Binds each followed patient to a row showing the name, the last message text and an unread
 * badge. The views are looked up by id on every bind.
 */
package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;
import mpat.net.res.pat.group.FollowDocpatVoResult;

/**
 * 患者列表：名字、最后一条消息和未读数
 */
public class PatAdapter extends AbstractListAdapter<FollowDocpatVoResult> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_pat, parent, false);
        }
        FollowDocpatVoResult pat = list.get(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.pat_name_tv);
        TextView msgTv = (TextView) convertView.findViewById(R.id.pat_msg_tv);
        TextView unreadTv = (TextView) convertView.findViewById(R.id.pat_unread_tv);
        nameTv.setText(pat.getPatName());
        // With no last message the text is set to empty, which also clears leftover text from a
        // recycled row.
        msgTv.setText(pat.lateMessage == null ? "" : pat.lateMessage.msgContent);
        unreadTv.setText(String.valueOf(pat.unreadCount));
        // Visibility is set in both cases so a recycled row never keeps another patient's badge. A
        // count of 0 hides the badge; a count of 3 shows "3".
        unreadTv.setVisibility(pat.unreadCount > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
