/*
 * Binds notices, showing each one's kind, validity text and content. getItemView reuses
 * convertView when one is given, and it sets all three fields on every call so a recycled row
 * keeps nothing from its last notice.
 */
package dranodor.ui.adapter.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import dranodor.R;
import dranodor.net.res.doc.DocNoticeDetails;

/**
 * 公告列表: kind, valid time and text of each notice.
 */
public class DocNoticeAdapter extends AbstractListAdapter<DocNoticeDetails> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_notice, parent, false);
        }
        DocNoticeDetails notice = list.get(position);
        ((TextView) convertView.findViewById(R.id.notice_type_tv)).setText(notice.getNoticeType());
        ((TextView) convertView.findViewById(R.id.notice_time_tv)).setText(notice.getTimeValid());
        ((TextView) convertView.findViewById(R.id.notice_content_tv)).setText(notice.content);
        return convertView;
    }
}
