/*
 * Read-only binder that shows each herbal prescription line as its name, its dosage in grams and,
 * unless the usage is 煎服, the usage text.
 */
package mivolia.ui.adapter.prescribe.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mivolia.R;
import modulebase.ui.bean.pre.RecipeOrderInfo;

public class PreDetailsChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreDetailsChineseAdapter.ViewHolder> {

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        final RecipeOrderInfo item = getItem(position);

        holder.nameTv.setText(item.drugName);
        // Dosage is printed with a g suffix, so a dosage of 10 shows as 10g.
        holder.unitTv.setText(item.dosage+"g");
        // Comparing from the literal side also copes with a null admission, and INVISIBLE keeps
        // the label's space in the layout. The else branch must set VISIBLE again because a
        // recycled holder may have been hidden by an earlier row.
        if("煎服".equals(item.admission)) {
            holder.drugUsageTv.setVisibility(View.INVISIBLE);
        }else{
            holder.drugUsageTv.setText(item.admission);
            holder.drugUsageTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_chinese_details, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends BaseHolder {
        public TextView nameTv;
        public TextView unitTv;
        public TextView drugUsageTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.drug_name_tv);
            unitTv = (TextView) itemView.findViewById(R.id.unit_tv);
            drugUsageTv =  itemView.findViewById(R.id.drug_usage_tv);
        }
    }
}
