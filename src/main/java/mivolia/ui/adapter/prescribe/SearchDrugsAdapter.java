/*
 * Lists drug search results when drugs are added to a prescription. Each row uses the view-holder
 * pattern: a new row is inflated, wrapped in a DrugHolder and tagged with it, while a recycled row
 * gets its holder back from the tag. The holder is then filled with the drug name, the price text
 * and the origin.
 */
package mivolia.ui.adapter.prescribe;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.drug.DrugsRes;

/**
 * 在处方中添加药品，搜索到的药品展示的Adapter
 */
public class SearchDrugsAdapter extends AbstractListAdapter<DrugsRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        DrugHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_search_drugs, null);
            holder = new DrugHolder(convertView);
            // Storing the tag is what lets the else branch get the holder back; without it, getTag
            // would not return this holder.
            convertView.setTag(holder);
        } else {
            holder = (DrugHolder) convertView.getTag();
        }
        DrugsRes res = getItem(position);
        holder.drugNameTv.setText(res.drugName);
        holder.priceTv.setText(res.getDrugPrice());
        // Origin is written only when non-empty; otherwise addressTv is cleared.
        if (!TextUtils.isEmpty(res.drugOrigin))
            holder.addressTv.setText(res.drugOrigin);
        else
            holder.addressTv.setText("");
        return convertView;
    }


    public static class DrugHolder {

        public TextView drugNameTv, priceTv, addDrugsTv, addressTv;

        DrugHolder(View itemView) {

            drugNameTv = itemView.findViewById(R.id.drugs_name_tv);
            addDrugsTv = itemView.findViewById(R.id.add_drugs_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            addressTv = itemView.findViewById(R.id.address_tv);
        }
    }
}
