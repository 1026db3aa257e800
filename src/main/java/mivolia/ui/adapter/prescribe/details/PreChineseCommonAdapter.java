/*
 * Binds an editable list of herbal prescription lines (RecipeOrderInfo) into rows where the dosage
 * can be typed, the usage picked from a spinner and the line deleted. Each bind fills the row,
 * recomputes the line's total price from unit price and dosage, and installs a fresh TextWatcher.
 * That watcher writes the typed dosage back into the item, refreshes the price and posts a shared
 * PreDrugEvent on EventBus. A tap on the delete icon is routed through onViewClick to an
 * OnClickDrugListener, and the caller then drops the row with removeData. getDrugData returns the
 * same backing list that the rows edit in place, so it reflects every edit made on screen.
 */
package mivolia.ui.adapter.prescribe.details;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.adapter.prescribe.drug.DrugUsageAdapter;
import mivolia.ui.event.PreDrugEvent;

import modulebase.ui.bean.pre.RecipeOrderInfo;

public class PreChineseCommonAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreChineseCommonAdapter.PreChineseHolder> {
    /**
     * One usage adapter, filled from the database list, is shared by the spinner of every row.
     */
    private DrugUsageAdapter usageAdapter;
    private PreDrugEvent drugChineseEvent;

    public PreChineseCommonAdapter(Context context) {
        usageAdapter = new DrugUsageAdapter(context);
        // A single event instance with type 4, aimed at the two prescription activities; it is
        // posted again unchanged after each dosage edit.
        drugChineseEvent = new PreDrugEvent();
        drugChineseEvent.type = 4;
        drugChineseEvent.setTargets(CommonEditPreActivity.class, RadicPerChineseActivity.class);
    }

    public List<RecipeOrderInfo> getDrugData() {
        return list;
    }
    @Override
    protected void onCreateData(PreChineseHolder holder, final int position) {
        holder.deleteDrugIv.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
        // The watcher and spinner callbacks below change this same object inside the list, so
        // edits stay in the data when the row is bound again.
        final RecipeOrderInfo item = getItem(holder.getAdapterPosition());

        holder.drugUnitTv.setText(item.dosageUnit + "");

        holder.drugNameTv.setText(item.drugName);
        // The old watcher is detached first so the setText below does not fire it; on a recycled
        // holder it would write this dosage through a watcher bound to the previously shown row.
        if (holder.numberWatcher != null) {
            holder.drugNumberEt.removeTextChangedListener(holder.numberWatcher);
        }
        holder.drugNumberEt.setText(item.dosage + "");

        // The total is rounded up to a whole number: unit price 3 and dosage 2.5 give 7.5, which
        // is stored as 8.
        item.drugTotalPrice = BigDecimal.valueOf(item.drugUnitPrice).multiply(item.dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
        holder.drugPriceTv.setText(item.getDrugTotalPrices() + "元");

        holder.numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, or text that is no number yet such as "." or "-", keeps the
                // previous dosage, so the total stays unchanged.
                if (!TextUtils.isEmpty(s.toString())) {
                    getItem(position).dosage = NumberParser.parseDecimal(s.toString(), getItem(position).dosage);
                }
                //重新设置总药价
                getItem(position).drugTotalPrice = BigDecimal.valueOf(getItem(position).drugUnitPrice).multiply(getItem(position).dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
                holder.drugPriceTv.setText(getItem(position).getDrugTotalPrices() + "元");
                // Puts the cursor back at the end so typing goes on after the last digit.
                holder.drugNumberEt.setSelection(holder.drugNumberEt.getText().toString().length());
                // Posted on every pass through this watcher, even when the dosage value did not
                // change.
                EventBus.getDefault().post(drugChineseEvent);
            }
        };
        holder.drugNumberEt.addTextChangedListener(holder.numberWatcher);

        holder.drugUsageSp.setAdapter(usageAdapter);
        //选中当前
        for (int i = 0; i < usageAdapter.dataList.size(); i++) {
            String usage = usageAdapter.getItem(i);
            if (usage.equals(item.admission)) {
                holder.drugUsageSp.setSelection(i, true);
                break;
            }
            if (i == usageAdapter.getCount() - 1) {
                //没有
                holder.drugUsageSp.setSelection(0);
            }
        }

        holder.drugUsageSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection the spinner reports overwrites the item's admission with the
                // chosen entry's text.
                getItem(holder.getAdapterPosition()).admission = holder.drugUsageSp.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected PreChineseHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_history_chinese, null);
        return new PreChineseHolder(view);
    }

    public interface OnClickDrugListener {
        /**
         * 1 is the only option value this adapter sends, and it comes from the delete icon.
         */
        public void onClickDrug(int position, int option);//1:删除
    }

    /**
     * Must be set before any delete icon is tapped, because onViewClick calls it without a null
     * check.
     */
    OnClickDrugListener clickDrugListener;

    @Override
    public void onViewClick(View view, int position, int groupPosition) {
        if (view.getId() == R.id.delete_drug_iv) {
            clickDrugListener.onClickDrug(position, 1);
        }
    }

    /**
     * Removes the row from the backing list; callers pass the position they received from
     * onClickDrug.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void setClickDrugListener(OnClickDrugListener listener) {
        clickDrugListener = listener;
    }

    class PreChineseHolder extends BaseHolder {
        private ImageView addIv;
        private EditText drugNumberEt;
        private ImageView deleteDrugIv;
        private ImageView lessIv;
        private TextView drugNameTv;
        private TextView drugPriceTv;
        private TextView drugUnitTv;
        private Spinner drugUsageSp;
        /**
         * The watcher currently attached to drugNumberEt, kept so the next bind can detach it.
         */
        private TextWatcher numberWatcher;

        PreChineseHolder(View itemView) {
            super(itemView);
            addIv = (ImageView) itemView.findViewById(R.id.add_iv);
            drugNumberEt = (EditText) itemView.findViewById(R.id.drug_number_et);
            deleteDrugIv = (ImageView) itemView.findViewById(R.id.delete_drug_iv);
            lessIv = (ImageView) itemView.findViewById(R.id.less_iv);
            drugNameTv = (TextView) itemView.findViewById(R.id.drug_name_tv);
            drugPriceTv = (TextView) itemView.findViewById(R.id.drug_price_tv);
            drugUnitTv = (TextView) itemView.findViewById(R.id.drug_unit_tv);
            drugUsageSp = (Spinner) itemView.findViewById(R.id.drug_use_sp);
        }
    }

}
