/*
 * Lists departments grouped by initial letter. setData records where each letter's run starts, and
 * getPositionForLetter looks that index up. getItemView shows the letter only on the first row of
 * a run and a divider on the others. Departments with no name all get the letter "#" from
 * HosDeptRes, so they form one group.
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
import maccount.net.res.hos.HosDeptRes;

public class HosDeptAdapter extends AbstractListAdapter<HosDeptRes> {

    // 每个首字母第一次出现的位置
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    /**
     * Returns -1 when the letter has no entry, including before any data has been set.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterPositions.get(letter);
        return position != null ? position : -1;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HosDeptViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.maccount_item_hos, null);
            viewHolder = new HosDeptViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HosDeptViewHolder) convertView.getTag();
        }
        HosDeptRes model = list.get(position);


        String currentLetter = model.getNameLetter();
        viewHolder.letterView.setText(currentLetter);
        viewHolder.nameView.setText(model.deptName);

        // Row 0 is compared with "-1", so it always shows its letter. For letters B, B, C, rows 0
        // and 2 show their letter and row 1 shows the divider.
        String previousLetter =  "-1";
        if (position>0){
            previousLetter=list.get(position - 1).getNameLetter();
        }
        // Both visibilities are set on every call so that a recycled row does not keep the state
        // of the row it showed before.
        viewHolder.divider.setVisibility(previousLetter.equals(currentLetter)? View.VISIBLE : View.GONE);
        viewHolder.letterView.setVisibility(previousLetter.equals(currentLetter)?View.GONE:View.VISIBLE);
        return convertView;
    }

    public void setData(List<HosDeptRes> list) {
        letterPositions.clear();
        String prevLetter = "";
        for (int i = 0; i < list.size(); ++i) {
            HosDeptRes info = list.get(i);
            String curLetter = info.getNameLetter();
            // Only a change from the previous item's letter adds an entry. A letter that comes
            // back later has its index replaced by the start of that later run, so B, B, C, D
            // gives B→0, C→2, D→3.
            if (!curLetter.equals(prevLetter)) {
                letterPositions.put(curLetter, i);
                prevLetter = curLetter;
            }
        }
        super.setData(list);
    }

    class HosDeptViewHolder {
        private TextView letterView;
        private View divider;
        private TextView nameView;
        HosDeptViewHolder(View convertView) {
            letterView = (TextView) convertView.findViewById(R.id.tag_tv);
            divider = convertView.findViewById(R.id.tag_line);
            nameView = (TextView) convertView.findViewById(R.id.tag_name);
        }
    }
}
