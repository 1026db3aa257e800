/*
 * Binds herbal drugs being added to a prescription into rows with an editable weight, a live total
 * price and a usage spinner. Each bind detaches the old weight watcher, fills the row, recomputes
 * the total and attaches a new watcher. That watcher trims the decimal text to at most two places,
 * then writes the dosage and the price back into the item. setSelectFocusable arms a one-shot flag
 * so the next row bound takes focus with its weight text selected. Spinner choices write the usage
 * into both drugAdmission and admission.
 */
package mivolia.ui.adapter.prescribe.drug;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.math.BigDecimal;
import java.util.List;

import mivolia.R;
import modulebase.ui.bean.pre.RecipeOrderInfo;

public class DrugsChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, DrugsChineseAdapter.DrugsChineseHolder> {

    /**
     * -1 means the next bound row should take focus; any other value, including the default 0,
     * leaves focus alone.
     */
    private int selectFocusable;
    /**
     * Shared by the spinners of all rows; its names come from the database when the adapter is
     * built.
     */
    private DrugUsageAdapter usageAdapter;
    public DrugsChineseAdapter(Context mContext){
        usageAdapter=new DrugUsageAdapter(mContext);
    }

    public List<RecipeOrderInfo> getData(){
        return list;
    }

    @Override
    protected void onCreateData(DrugsChineseHolder holder, int position) {
        RecipeOrderInfo info = getItem(holder.getAdapterPosition());

        holder.dosageUnitTv.setText(info.dosageUnit + "");
        holder.drugNameTv.setText(info.drugName + "");
        // Removed before setText so filling the field does not run the watcher left by the row
        // this holder showed before.
        if (holder.weightWatcher != null) {
            holder.weightEt.removeTextChangedListener(holder.weightWatcher);
        }
        holder.weightEt.setText(info.dosage + "");

        // Uses the same rounding as the watcher: unit price 4 and dosage 1.2 give 4.8, which is
        // stored as 5.
        info.drugTotalPrice = BigDecimal.valueOf(info.drugUnitPrice).multiply(info.dosage).setScale(0,BigDecimal.ROUND_UP).intValue();
        holder.priceTv.setText(info.getDrugTotalPrices() + "元");

        //设置焦点

        if(selectFocusable==-1){

            holder.weightEt.setFocusable(true);
            holder.weightEt.setFocusableInTouchMode(true);
            holder.weightEt.requestFocus();
            holder.weightEt.setSelection(holder.weightEt.getText().toString().length());
            holder.weightEt.selectAll();
            selectFocusable=0;
        }

        holder.weightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String src = s.toString();
                // Each edit to s fires this watcher again, so one change per pass is enough: .5
                // becomes 0.5, 05.3 loses its leading zero to become 5.3, and 1.234 loses its
                // third decimal to become 1.23.
                if (src.contains(".")) {
                    int s_pos = src.indexOf(".");
                    if (s_pos < 0)
                        return;
                    // Returning after the insert or delete leaves the parse to the nested call
                    // that the edit triggered.
                    if (src.startsWith(".") && s_pos == 0) {
                        s.insert(0, "0");
                        return;
                    }
                    if (src.startsWith("0") && src.length() > 1) {
                        if (s_pos == -1 || s_pos > 1) {
                            s.delete(0, 1);
                            return;
                        }
                    }
                    if (src.length() - s_pos - 1 > 2){
                        s.delete(s_pos + 3, s_pos + 4);
                    }
                }
                // Uses the holder's current adapter position, so the write goes to the item the
                // row shows now.
                int position = holder.getAdapterPosition();

                // An empty field, or text that is no number yet such as "-", keeps the previous
                // dosage.
                if (!TextUtils.isEmpty(s.toString())) {
                    getItem(position).dosage = NumberParser.parseDecimal(s.toString(), getItem(position).dosage);
                }

                //重新设置总药价
                getItem(position).drugTotalPrice = BigDecimal.valueOf(getItem(position).drugUnitPrice).multiply(getItem(position).dosage).setScale(0,BigDecimal.ROUND_UP).intValue();
                holder.priceTv.setText(getItem(position).getDrugTotalPrices() + "元");
            }
        };
        holder.weightEt.addTextChangedListener(holder.weightWatcher);

        holder.drugUsageSp.setAdapter(usageAdapter);
        //选中当前
        for (int i=0;i<usageAdapter.dataList.size();i++){
            String usage= usageAdapter.getItem(i);
            if (usage.equals(info.drugAdmission)){
                holder.drugUsageSp.setSelection(i,true);
                break;
            }
            if(i==usageAdapter.getCount()-1){
                //没有
                holder.drugUsageSp.setSelection(0);
            }
        }

        holder.drugUsageSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps drugAdmission and admission equal after each reported selection.
                getItem(holder.getAdapterPosition()).drugAdmission=holder.drugUsageSp.getItemAtPosition(position).toString();
                getItem(holder.getAdapterPosition()).admission=getItem(holder.getAdapterPosition()).drugAdmission;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected DrugsChineseHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_drugs_chinese, parent, false);
        return new DrugsChineseHolder(itemView);
    }

    public void setSelectFocusable() {
        // notifyDataSetChanged rebinds the rows so that one of them consumes the -1 flag.
        this.selectFocusable = -1;
        notifyDataSetChanged();
    }

    class DrugsChineseHolder extends BaseHolder {
        public TextView drugNameTv;
        public EditText weightEt;
        public TextView priceTv;
        public Spinner drugUsageSp;
        public TextView dosageUnitTv;
        /**
         * The watcher attached to weightEt, held so the next bind can remove it.
         */
        TextWatcher weightWatcher;


        DrugsChineseHolder(View itemView) {
            super(itemView);
            drugNameTv = itemView.findViewById(R.id.drug_name_tv);
            weightEt = itemView.findViewById(R.id.weight_et);
            priceTv = itemView.findViewById(R.id.price_tv);
            drugUsageSp=itemView.findViewById(R.id.drug_use_sp);
            dosageUnitTv=itemView.findViewById(R.id.dosage_unit_tv);

        }
    }
}
