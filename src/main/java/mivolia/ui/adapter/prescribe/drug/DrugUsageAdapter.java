/*
 * Spinner adapter over the distinct usage names that DrugUsageDb returns once at construction; it
 * writes each name into the row's drug_usage_tv.
 */
package mivolia.ui.adapter.prescribe.drug;

import android.content.Context;

import mivolia.R;
import modulebase.db.manager.DrugUsageDb;
import modulebase.ui.adapter.BaseArrayAdapter;

public class DrugUsageAdapter extends BaseArrayAdapter<String> {
    public DrugUsageAdapter(Context context) {
        super(context, DrugUsageDb.getDistinctUsageNames(),R.layout.mivolia_item_spiner_usage_chinese);
    }
    @Override
    public void bindUsageItem(ArrayViewHolder holder, String usage, int position) {
        holder.setText(R.id.drug_usage_tv, usage);
    }
}
