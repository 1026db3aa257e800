/*
 * Edits the herbal drug lines of a prescription. Each row shows a name, a unit, an editable
 * dosage, a computed total price and a usage spinner. Typing in the dosage field writes the parsed
 * value into the RecipeOrderInfo, recomputes that row's price and posts a PreDrugEvent of type 4
 * aimed at CommonEditPreActivity and RadicPerChineseActivity. Picking a usage writes both
 * drugAdmission and admission on the item. A delete request, from the icon or from clearing the
 * dosage, goes to the OnClickDrugListener, and removeData drops a row by position.
 */
package mivolia.ui.adapter.prescribe.radic;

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

/**
 * description ：中药
 */
public class RadicPerChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, RadicPerChineseAdapter.ChineseDrugHolder> {
    /**
     * Receives delete requests as onClickDrug(position, 1). It must be set before any delete tap
     * or emptied dosage field.
     */
    OnClickDrugListener clickDrugListener;
    /**
     * One usage adapter is shared by the spinner of every row.
     */
    private DrugUsageAdapter usageAdapter;
    /**
     * A single event object is reused for every post; its type and targets are fixed in the
     * constructor.
     */
    private PreDrugEvent drugChineseEvent;

    public RadicPerChineseAdapter(Context context) {
        usageAdapter = new DrugUsageAdapter(context);
        drugChineseEvent = new PreDrugEvent();
        drugChineseEvent.type = 4;
        drugChineseEvent.setTargets(CommonEditPreActivity.class, RadicPerChineseActivity.class);
    }

    /**
     * Returns the adapter's own list, so changes made through it are what the rows show.
     */
    public List<RecipeOrderInfo> getDrugData() {
        return list;
    }

    @Override
    protected void onCreateData(ChineseDrugHolder holder, int position) {
        holder.deleteView.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(holder.getAdapterPosition()));

        RecipeOrderInfo orderInfo = getItem(holder.getAdapterPosition());
        holder.unitView.setText(orderInfo.dosageUnit + "");
        holder.nameView.setText(orderInfo.drugName);
        // The old watcher is removed before setText. Otherwise filling the field from the item
        // would run the watcher, which rewrites the dosage and posts an event.
        if (holder.numberWatcher != null) {
            holder.numberEdit.removeTextChangedListener(holder.numberWatcher);
        }
        holder.numberEdit.setText(orderInfo.dosage + "");

        // The total price is unit price times dosage, rounded up to a whole number. For example, 3
        // times 2.5 is 7.5, stored as 8.
        orderInfo.drugTotalPrice = BigDecimal.valueOf(orderInfo.drugUnitPrice).multiply(orderInfo.dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
        holder.priceView.setText(orderInfo.getDrugTotalPrices() + "元");

        holder.numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // The format fixes below apply only to text that contains a dot. Each edit of s
                // runs this watcher again on the new text, so the early returns leave the rest of
                // the work to that second run.
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    if (posDot < 0) {
                        return;
                    }
                    // A leading dot gets a zero in front, so ".5" becomes "0.5".
                    if (temp.startsWith(".") && (posDot == 0)) {
                        s.insert(0, "0");
                        return;
                    }
                    // A leading zero is dropped when the dot comes later, so "05.2" becomes "5.2",
                    // while "0.5" is kept.
                    if (temp.startsWith("0") && (temp.length() > 1)) {
                        if ((posDot == -1) || (posDot > 1)) {
                            s.delete(0, 1);
                            return;
                        }
                    }
                    // 最多保留两位小数
                    if ((temp.length() - posDot - 1) > 2) {
                        // Deletes the third decimal digit, so "1.234" becomes "1.23".
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                // Reads the holder's current position, not the bound one, so an edit lands on the
                // right item after rows shift.
                int position = holder.getAdapterPosition();
                if (!TextUtils.isEmpty(s.toString())) {
                    // text that is no number yet, such as "-", keeps the previous dosage
                    getItem(position).dosage = NumberParser.parseDecimal(s.toString(), getItem(position).dosage);
                } else {
                    // An emptied field is reported just like a tap on the delete icon.
                    clickDrugListener.onClickDrug(position, 1);
                }
                getItem(position).drugTotalPrice = BigDecimal.valueOf(getItem(position).drugUnitPrice).multiply(getItem(position).dosage)
                        .setScale(0, BigDecimal.ROUND_UP).intValue();
                holder.priceView.setText(getItem(position).getDrugTotalPrices() + "元");
                // Moves the cursor back to the end after the edits above have changed the text.
                holder.numberEdit.setSelection(holder.numberEdit.getText().toString().length());
                // One event is posted for every change to the field.
                EventBus.getDefault().post(drugChineseEvent);
            }
        };
        holder.numberEdit.addTextChangedListener(holder.numberWatcher);

        holder.usageSpinner.setAdapter(usageAdapter);
        // Selects the entry equal to the item's usage. When nothing matches, the check on the last
        // index falls back to entry 0. An empty usage list leaves the selection as it was.
        for (int i = 0; i < usageAdapter.dataList.size(); i++) {
            if (usageAdapter.getItem(i).equals(orderInfo.drugAdmission)) {
                holder.usageSpinner.setSelection(i, true);
                break;
            }
            if (i == usageAdapter.getCount() - 1) {
                holder.usageSpinner.setSelection(0);
            }
        }
        holder.usageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The chosen text is copied into both usage fields of the current item.
                RadicPerChineseAdapter.this.getItem(holder.getAdapterPosition()).drugAdmission = holder.usageSpinner.getItemAtPosition(pos).toString();
                RadicPerChineseAdapter.this.getItem(holder.getAdapterPosition()).admission = RadicPerChineseAdapter.this.getItem(holder.getAdapterPosition()).drugAdmission;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected ChineseDrugHolder onCreateHolder(ViewGroup parent, int viewType) {
        View children = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_history_chinese, null);
        return new ChineseDrugHolder(children);
    }

    @Override
    public void onViewClick(View view, int position, int action) {
        // Only the delete icon is wired to this handler.
        if (view.getId() == R.id.delete_drug_iv) {
            clickDrugListener.onClickDrug(position, 1);
        }
    }

    public void removeData(int position) {
        // Removes by position and redraws every row; the position must lie within the list.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setClickDrugListener(OnClickDrugListener clickDrugListener) {
        this.clickDrugListener = clickDrugListener;
    }

    public interface OnClickDrugListener {
        void onClickDrug(int position, int type);
    }

    class ChineseDrugHolder extends BaseHolder {
        private ImageView addView;
        private EditText numberEdit;
        private ImageView deleteView;
        private ImageView lessView;
        private TextView nameView;
        private TextView priceView;
        private TextView unitView;
        private Spinner usageSpinner;
        private TextWatcher numberWatcher;

        ChineseDrugHolder(View itemView) {
            super(itemView);
            addView = (ImageView) itemView.findViewById(R.id.add_iv);
            numberEdit = (EditText) itemView.findViewById(R.id.drug_number_et);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_drug_iv);
            lessView = (ImageView) itemView.findViewById(R.id.less_iv);
            nameView = (TextView) itemView.findViewById(R.id.drug_name_tv);
            priceView = (TextView) itemView.findViewById(R.id.drug_price_tv);
            unitView = (TextView) itemView.findViewById(R.id.drug_unit_tv);
            usageSpinner = (Spinner) itemView.findViewById(R.id.drug_use_sp);
        }
    }
}
