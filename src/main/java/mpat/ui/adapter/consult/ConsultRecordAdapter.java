/*
 * List adapter for consult records. Each row shows the ConsultInfo's type text, its description
 * and its creation date, and a ViewHolder stored as the tag lets recycled rows skip the view
 * lookups.
 */
package mpat.ui.adapter.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;
import brirolin.net.res.consult1.ConsultInfo;
import mpat.net.res.record.ConsultRecordsRes;

/**
 * 平台咨询记录：咨询类型、病情描述和咨询时间
 */
public class ConsultRecordAdapter extends AbstractListAdapter<ConsultRecordsRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with its parent's context and gets its holder stored as the tag. A
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_consult_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultInfo info = list.get(position).consultInfo;
        holder.typeTv.setText(info.getIncomeProject());
        holder.contentTv.setText(info.consultContent);
        // A null createTime shows as blank and is never passed to the formatter.
        holder.timeTv.setText(info.createTime == null ? "" : DateFormatter.format(info.createTime, DateFormatter.DATE_PATTERN));
        return convertView;
    }

    class ViewHolder {
        TextView typeTv, contentTv, timeTv;

        ViewHolder(View view) {
            typeTv = (TextView) view.findViewById(R.id.consult_type_tv);
            contentTv = (TextView) view.findViewById(R.id.consult_content_tv);
            timeTv = (TextView) view.findViewById(R.id.consult_time_tv);
        }
    }
}
