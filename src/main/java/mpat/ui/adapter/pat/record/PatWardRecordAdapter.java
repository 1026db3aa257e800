/*
 * Inflates item_pat_ward_medical_record for each row and returns it without binding any item text.
 * A caller can store an ItemTag through setItemTag, but nothing in this adapter reads it.
 */
package mpat.ui.adapter.pat.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;
import mpat.ui.adapter.pat.ward.WardRecordAdapter;

public class PatWardRecordAdapter extends AbstractListAdapter<String> {
    public ItemTag itemTag;

    public PatWardRecordAdapter() {
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The holder is created but never attached to the view as its tag
            new WardRecordAdapter.ViewHolder();
            // Inflated with a null root, so layout parameters from the item layout's root are not
            // applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pat_ward_medical_record, null);
        } else {
            WardRecordAdapter.ViewHolder holder = (WardRecordAdapter.ViewHolder) view.getTag();
        }
        return view;
    }

    public void setItemTag(ItemTag tag) {
        this.itemTag = tag;
    }


    /**
     * Declares no methods, so it serves only as a marker type for whatever setItemTag receives.
     */
    public interface ItemTag {
    }
}
