/*
 * Lists hospitals grouped by initial letter. setData records where each letter's run starts, and
 * getPositionForLetter looks that index up. getItemView shows the letter only on the first row of
 * a run and shows a divider on the rest. Data must go through this setData so the index stays in
 * step with the rows.
 */
package maccount.ui.hos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.HashMap;
import java.util.List;

import maccount.R;
import maccount.net.res.hos.HosRes;

public class HosAdapter extends AbstractListAdapter<HosRes> {

    // 每个首字母第一次出现的位置
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    /**
     * Returns -1 for a letter that has no entry, including before any data has been set.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterPositions.get(letter);
        return position != null ? position : -1;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HosViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.maccount_item_hos, null);
            viewHolder = new HosViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HosViewHolder) convertView.getTag();
        }
        HosRes model = list.get(position);


        String currentLetter = model.getNameLetter();
        viewHolder.letterView.setText(currentLetter);
        viewHolder.nameView.setText(model.hosName);

        // Row 0 has no row above it, so it is compared with "-1" and shows its letter. For letters
        // A, A, B, rows 0 and 2 show their letter and row 1 shows the divider.
        String previousLetter =  "-1";
        if (position>0){
            previousLetter=list.get(position - 1).getNameLetter();
        }
        // Both visibilities are set on every call, because a recycled view may still carry the
        // state of another row.
        viewHolder.divider.setVisibility(previousLetter.equals(currentLetter)? View.VISIBLE : View.GONE);
        viewHolder.letterView.setVisibility(previousLetter.equals(currentLetter)?View.GONE:View.VISIBLE);
        return convertView;
    }

    public void setData(List<HosRes> list) {
        letterPositions.clear();
        String prevLetter = "";
        for (int i = 0; i < list.size(); ++i) {
            HosRes info = list.get(i);
            String curLetter = info.getNameLetter();
            // An entry is added only when the letter differs from the previous item's. If a letter
            // comes back later in the list, put replaces its index with the start of that later
            // run. For example, letters A, A, B, C give A→0, B→2, C→3.
            if (!curLetter.equals(prevLetter)) {
                letterPositions.put(curLetter, i);
                prevLetter = curLetter;
            }
        }
        super.setData(list);
    }

    class HosViewHolder {
        private TextView letterView;
        private View divider;
        private TextView nameView;
        HosViewHolder(View convertView) {
            letterView = (TextView) convertView.findViewById(R.id.tag_tv);
            divider = convertView.findViewById(R.id.tag_line);
            nameView = (TextView) convertView.findViewById(R.id.tag_name);
        }
    }
}
