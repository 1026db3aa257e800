/*
 * Adapter that inflates one row layout per item and reuses rows. getView recycles convertView and
 * keeps an ArrayViewHolder in its tag. It then calls bindUsageItem, which subclasses override to
 * fill the row through the holder's cached views.
 */
package modulebase.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter of a list of items (for a spinner or list) shown in one item layout; subclasses fill
 * each row in bindUsageItem.
 */
public class BaseArrayAdapter<T> extends BaseAdapter {
    /**
     * Public list: after replacing it or changing it in place, call notifyDataSetChanged so the
     * view redraws.
     */
    public List<T> dataList;
    private Context context;
    private int layoutRes;

    public BaseArrayAdapter(Context context, List<T> dataList, int layoutRes) {
        this.context = context;
        this.dataList = dataList;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null check here, which relies on the list view asking only for positions
        // below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and attach a new
        // holder to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ArrayViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no view lookup is repeated.
            holder = (ArrayViewHolder) convertView.getTag();
        }
        bindUsageItem(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Fills one row with its item.
     */
    public void bindUsageItem(ArrayViewHolder holder, T item, int position) {

    }

    /**
     * The views of one row, found once.
     */
    public static class ArrayViewHolder {
        private final View itemView;
        /**
         * Cache keyed by view id, filled lazily by setText.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ArrayViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The id must name a TextView inside the row; otherwise the cast fails.
         */
        public void setText(int id, String text) {
            View view = views.get(id);
            if (view == null) {
                // findViewById runs once per id for each row, and later calls reuse the cached
                // view.
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            ((TextView) view).setText(text);
        }
    }
}
