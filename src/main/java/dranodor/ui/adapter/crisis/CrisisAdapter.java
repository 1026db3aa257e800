/*
 * Lists critical-value alerts, showing for each the patient, the test item and value, the push
 * time and a "look" button. Rows are bound in getItemView, reusing convertView when the list
 * passes one in. A tap on the look button reaches OnLookListener with the row position. remove()
 * lets the owner drop an alert by its criticalNo once it is handled.
 */
package dranodor.ui.adapter.crisis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import dranodor.R;
import dranodor.net.res.crisis.CrisisBean;
import dranodor.net.res.crisis.CrisisRes;

/**
 * 危急值列表: patient, item and value, time, and a "look" button.
 */
public class CrisisAdapter extends AbstractListAdapter<CrisisRes> {
    private OnLookListener listener;

    public void setListener(OnLookListener listener) {
        this.listener = listener;
    }

    public List<CrisisRes> getData() {
        // Returns the adapter's own list, so changes through it change what the rows show.
        return list;
    }

    /** Removes the item with this critical value number. */
    public void remove(String criticalNo) {
        // Removes only the first alert with that number and refreshes even when none matched.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCriticalNo().equals(criticalNo)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_crisis, parent, false);
        }
        CrisisRes res = list.get(position);
        // When the alert has no CrisisBean, the patient is blank and the value line falls back to
        // the alert's content.
        CrisisBean bean = res.getCrisisBeans();
        ((TextView) convertView.findViewById(R.id.crisis_pat_tv)).setText(bean == null ? "" : bean.getPatname());
        ((TextView) convertView.findViewById(R.id.crisis_value_tv)).setText(bean == null ? res.getContent()
                : bean.getCheckname() + "：" + bean.getCheckvalue());
        ((TextView) convertView.findViewById(R.id.crisis_time_tv)).setText(res.getPushTime() == null ? ""
                : DateFormatter.format(res.getPushTime(), DateFormatter.DEFAULT_PATTERN));
        // Each bind sets a new listener with the current position, so a reused row reports its new
        // position.
        convertView.findViewById(R.id.crisis_look_tv).setOnClickListener(new ChildClickListener(position));
        return convertView;
    }

    @Override
    protected void onChildClick(int position, int childId) {
        // childId is not checked, since the look button is the only child given a
        // ChildClickListener here.
        listener.setOnLookListener(position);
    }

    public interface OnLookListener {
        void setOnLookListener(int position);
    }
}
