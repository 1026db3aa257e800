/*
 * Read-only binder for Western prescription lines. Each row shows the name with its origin, the
 * specification, quantity and unit price, a usage line built from admission, dosage and dosage
 * unit, the frequency, the number of days and optional remarks. A divider is shown above every row
 * except the first.
 */
package mivolia.ui.adapter.prescribe.details;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberUtils;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.math.BigDecimal;

import mivolia.R;
import modulebase.ui.bean.pre.RecipeOrderInfo;

public class PreDetailsWesternAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreDetailsWesternAdapter.ViewHolder> {

    @Override
    protected void onCreateData(ViewHolder holder, int position) {

        RecipeOrderInfo item = list.get(position);
        holder.drugNameTv.setText(item.drugName + "(" + item.drugOrigin + ")");

        // A null specification shows as blank text.
        String drugSpecification = item.drugSpecification == null ? "" : item.drugSpecification;
        int  amount = item.amount;



        holder.drugSpecificationTv.setText(drugSpecification);
        holder.drugNumberTv.setText("\u3000\u3000x" + amount);
        double l =item.drugUnitPrice;
        // The stored unit price is divided by 100 before formatting, so 1250 is formatted as 12.5.
        l=l/100;
        holder.drugPriceTv.setText(NumberUtils.formatPrice(l));

        String admission = item.admission; //途径
        BigDecimal dosage = item.dosage;
        String dosageUnit = item.dosageUnit;
        // Built as admission, two spaces, dosage, unit and the /次 suffix: admission A, dosage 2
        // and unit mg give "A  2mg/次".
        String usage = admission + "  " + dosage + dosageUnit + "/次";
        String frequency=item.frequencyName;

        holder.drugDosageUnitTv.setText(frequency+"");
        holder.drugUseDaysTv.setText("用药" + item.useDays + "天");
        holder.drugUseTv.setText(usage);

        String remarks = item.remarks;
        // Both branches set visibility because holders are recycled; a remark hidden for one row
        // must show again for the next.
        if (!TextUtils.isEmpty(remarks)) {
            holder.drugRemarkTv.setText("补充说明：" + remarks);
            holder.drugRemarkTv.setVisibility(View.VISIBLE);
        } else {
            holder.drugRemarkTv.setVisibility(View.GONE);
        }

        // Position 0 hides the divider, so lines only appear between consecutive rows.
        if (position != 0) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }


    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_details_western, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends BaseHolder {
        private TextView drugPriceTv,
                drugNameTv,
                drugSpecificationTv,
                drugNumberTv,
                drugUseTv,
                drugRemarkTv,
                drugDosageUnitTv,
                drugUseDaysTv;
        private View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            drugPriceTv = (TextView) itemView.findViewById(R.id.drug_price_tv);
            drugNameTv = (TextView) itemView.findViewById(R.id.drug_name_tv);
            drugSpecificationTv = (TextView) itemView.findViewById(R.id.drug_specification_tv);
            drugNumberTv = (TextView) itemView.findViewById(R.id.drug_number_tv);
            drugUseTv = (TextView) itemView.findViewById(R.id.drug_use_tv);
            drugRemarkTv = (TextView) itemView.findViewById(R.id.drug_remark_tv);
            drugDosageUnitTv = (TextView) itemView.findViewById(R.id.drug_dosage_unit_tv);
            drugUseDaysTv = (TextView) itemView.findViewById(R.id.drug_use_days_tv);
            viewLine = (View) itemView.findViewById(R.id.view_line);
        }
    }
}
