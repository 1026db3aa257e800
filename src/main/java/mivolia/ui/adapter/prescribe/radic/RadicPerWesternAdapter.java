/*
 * Shows the Western drug lines of a prescription as text rows with edit and delete icons. A tap
 * stores the row in optionIndex and calls onDrugUpdate on the hosting activity, which is found by
 * checking the adapter's context; code 1 means delete and 2 means update. onDrugUpdate and
 * onDrugDelete on this adapter then apply a change at the stored index, so they must follow a tap.
 */
package mivolia.ui.adapter.prescribe.radic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;

import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;

import modulebase.ui.bean.pre.RecipeOrderInfo;

public class RadicPerWesternAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, RadicPerWesternAdapter.WesternDrugHolder> {
    /**
     * Taps reach an activity only when this is a RadicPerWesternActivity or CommonEditPreActivity.
     * Any other context means a tap only sets optionIndex.
     */
    private Context context;
    /**
     * Row of the last tapped icon, read by onDrugUpdate and onDrugDelete.
     */
    private int optionIndex;

    public RadicPerWesternAdapter(Context context) {
        this.context = context;
    }

    public List<RecipeOrderInfo> getDrugData() {
        return list;
    }

    @Override
    protected void onCreateData(WesternDrugHolder holder, int position) {
        final RecipeOrderInfo drugBean = list.get(position);
        // Parts are joined with two spaces, giving for example "name  origin  spec".
        String details = drugBean.drugName + " " + " "
                + drugBean.drugOrigin + " " + " " + drugBean.drugSpecification;
        // The line reads usage, then dosage with its unit per dose ("/次"), then frequency, then
        // days of use. The quantity line is the amount and drug unit after an "X".
        String dosage = drugBean.admission + " " + " " + drugBean.dosage
                + drugBean.dosageUnit + "/次" + " " + " " + drugBean.frequencyName + " "
                + "用药" + drugBean.useDays + "天";
        String number = drugBean.amount + drugBean.drugUnit;
        holder.detailsView.setText(details);
        holder.dosageView.setText(dosage);
        holder.numberView.setText("X" + number);

        // Both icons report the bound position, which onViewClick stores before dispatching.
        holder.updateView.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
        holder.deleteView.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
    }

    @Override
    protected WesternDrugHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_radic_per_western, parent, false);
        return new WesternDrugHolder(itemView);
    }

    @Override
    public void onViewClick(View view, int position, int action) {
        optionIndex = position;
        int id = view.getId();

        // Delete sends code 1 and update sends code 2 to whichever of the two activities hosts the
        // list.
        if (id == R.id.drug_del_iv) {
            if (context instanceof RadicPerWesternActivity) {
                ((RadicPerWesternActivity) context).onDrugUpdate(1, position);
            } else if (context instanceof CommonEditPreActivity) {
                ((CommonEditPreActivity) context).onDrugUpdate(1, position);
            }
        } else if (id == R.id.drug_update_iv) {
            if (context instanceof RadicPerWesternActivity) {
                ((RadicPerWesternActivity) context).onDrugUpdate(2, position);
            } else if (context instanceof CommonEditPreActivity) {
                ((CommonEditPreActivity) context).onDrugUpdate(2, position);
            }
        }
    }

    public void onDrugUpdate(RecipeOrderInfo drugBean) {
        // Replaces the row at the last tapped position with the edited drug.
        list.set(optionIndex, drugBean);
        notifyDataSetChanged();
    }

    public void onDrugDelete() {
        // Removes the last tapped row. A second call without a new tap removes whatever row has
        // moved into that index.
        list.remove(optionIndex);
        notifyDataSetChanged();
    }

    class WesternDrugHolder extends BaseHolder {
        private TextView numberView;
        private TextView detailsView;
        private TextView dosageView;
        private ImageView deleteView;
        private ImageView updateView;

        public WesternDrugHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.drug_number_tv);
            detailsView = (TextView) itemView.findViewById(R.id.drug_details_tv);
            dosageView = (TextView) itemView.findViewById(R.id.drug_dosage_tv);
            deleteView = (ImageView) itemView.findViewById(R.id.drug_del_iv);
            updateView = (ImageView) itemView.findViewById(R.id.drug_update_iv);
        }
    }
}
