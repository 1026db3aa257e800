/*
 * Edits one western-drug order entry in a popup form: dose per use, frequency, way of use, days,
 * amount and remark. Callers pass the option lists to setUsage and the entry to setOrderInfo, then
 * call refreshView. refreshView copies the entry into the inputs and builds both spinners from the
 * lists. confirmInput validates the inputs, writes them back into the same entry object,
 * recomputes the total price and hands that object to onPopupBackListener. DosageWatcher
 * normalises the typed dose and limits it to two decimals.
 */
package mivolia.ui.popup.western;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.res.drug.DrugUseRes;
import mivolia.net.res.drug.DurgUsageRes;

import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.view.popup.PopupActions;
import modulebase.utile.helper.ToastUtil;

public class WesternDrugPopup extends PopupActions {

    private TextView drugNameTv;
    private TextView specificationTv;
    private EditText useDoseEt;
    private TextView useUnitTv;
    private Spinner useFrequencySp;
    private Spinner useWaySp;
    private EditText useDaysEt;
    private ImageView deleteIv;
    private EditText amountEt;
    private ImageView addIv;
    private EditText remarkEt;
    /**
     * Entry being edited. confirmInput changes it in place, so the caller's own object holds the
     * edits afterwards.
     */
    RecipeOrderInfo orderInfo;
    /**
     * Option lists for both spinners. This must be set before refreshView, because fillSpinners
     * reads its lists without a null check on usage itself.
     */
    private DurgUsageRes usage;

    public WesternDrugPopup(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentView(R.layout.mivolia_popup_western_drug);

        drugNameTv = (TextView) findView(R.id.drug_name);
        specificationTv = (TextView) findView(R.id.drug_specification_tv);
        useDoseEt = (EditText) findView(R.id.drug_use_et);
        useUnitTv = (TextView) findView(R.id.drug_use_unit_tv);
        useFrequencySp = (Spinner) findView(R.id.drug_use_fm_sp);
        useWaySp = (Spinner) findView(R.id.drug_use_way_sp);
        useDaysEt = (EditText) findView(R.id.drug_use_day_et);
        deleteIv = (ImageView) findView(R.id.drug_number_del_iv);
        amountEt = (EditText) findView(R.id.drug_number_et);
        addIv = (ImageView) findView(R.id.drug_number_add_iv);
        remarkEt = (EditText) findView(R.id.drug_remark_iv);

        useDoseEt.addTextChangedListener(new DosageWatcher());
        findView(R.id.drug_cancel_iv).setOnClickListener(this);
        findView(R.id.drug_confirm_tv).setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        addIv.setOnClickListener(this);
    }

    public void setUsage(DurgUsageRes usage) {
        this.usage = usage;
    }

    /**
     * 查找字典key对应的索引
     *
     * @param array   列表
     * @param dictKey 字典key
     * @return -1表示无效值
     */
    private int indexOfDictKey(List<DrugUseRes> array, String dictKey) {
        // A null or empty key matches nothing, so no stored frequency is restored and the spinner
        // keeps its default position.
        if (TextUtils.isEmpty(dictKey)) return -1;
        int length = array.size();
        for (int i = 0; i < length; i++) {
            // The first match wins. A duplicate key later in the list is never chosen.
            if (dictKey.equals(array.get(i).dictKey))
                return i;
        }
        return -1;
    }

    /**
     * 查找字典value对应的索引（用法按名称保存）
     */
    private int indexOfDictValue(List<DrugUseRes> array, String dictValue) {
        for (int i = 0; i < array.size(); i++) {
            // Entries with a null value are skipped, and a null search value matches nothing,
            // because equals on null returns false.
            if (array.get(i).dictValue != null && array.get(i).dictValue.equals(dictValue))
                return i;
        }
        return -1;
    }

    /**
     * 填充用药数据到两个spinner中
     */
    private void fillSpinners() {
        // Fill use frequency spinner
        String frequencyCode = orderInfo.frequencyCode; // 用药频率编码
        List<DrugUseRes> useFrequencyList = usage.drugFrequencyList;
        // A missing list becomes an empty one, so the adapter still builds. The spinner then has
        // no items, and confirmInput rejects it for lack of a selection.
        if (useFrequencyList == null) {
            useFrequencyList = new ArrayList<>();
        }
        // Frequency is matched by key because confirmInput stores frequency.dictKey into
        // frequencyCode.
        int currentFmIndex = indexOfDictKey(useFrequencyList, frequencyCode);
        // ArrayAdapter labels each option with the item's toString() text.
        ArrayAdapter<DrugUseRes> fmAdapter = new ArrayAdapter<DrugUseRes>(activity, android.R.layout.simple_spinner_item, useFrequencyList);
        fmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        useFrequencySp.setAdapter(fmAdapter);
        // Only indices above 0 are applied. A match at 0 and no match (-1) both leave the spinner
        // at the position the adapter gives it by default.
        if (currentFmIndex > 0) {
            useFrequencySp.setSelection(currentFmIndex, true);
        }

        // Fill use way spinner
        String admission = orderInfo.admission;  // 用法
        List<DrugUseRes> useWayList = usage.westernDrugAdmissionList;
        if (useWayList == null) {
            useWayList = new ArrayList<>();
        }
        // Way of use is matched by display value because confirmInput stores only way.dictValue
        // into admission.
        int currentWayIndex = indexOfDictValue(useWayList, admission);
        ArrayAdapter<DrugUseRes> wayAdapter = new ArrayAdapter<DrugUseRes>(activity, android.R.layout.simple_spinner_item, useWayList);
        wayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        useWaySp.setAdapter(wayAdapter);
        if (currentWayIndex > 0) {
            useWaySp.setSelection(currentWayIndex, true);
        }
    }

    public void setOrderInfo(RecipeOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * orderInfo and usage must both be set, and the views initialised, before this runs. The
     * spinners are rebuilt on every call.
     */
    public void refreshView() {
        drugNameTv.setText(orderInfo.drugName);
        specificationTv.setText(orderInfo.drugSpecification);
        // The unit gets a per-use suffix, for example "mg" is shown as "mg/次".
        useUnitTv.setText(orderInfo.dosageUnit + "/次");

        // dosage must be non-null here. A zero or negative dose shows a blank field rather than
        // "0", so the user has to type a value. Days and amount follow the same rule below.
        BigDecimal dosage = orderInfo.dosage;
        if (dosage.compareTo(BigDecimal.ZERO) > 0) {
            useDoseEt.setText(String.valueOf(dosage));
        } else {
            useDoseEt.setText("");
        }

        int useDays = orderInfo.useDays;
        if (useDays > 0) {
            useDaysEt.setText(String.valueOf(useDays));
        } else {
            useDaysEt.setText("");
        }

        int amount = orderInfo.amount;
        if (amount > 0) {
            amountEt.setText(String.valueOf(amount));
        } else {
            amountEt.setText("");
        }

        remarkEt.setText(orderInfo.remarks);

        fillSpinners();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.drug_cancel_iv) {
            dismiss();
        } else if (vId == R.id.drug_confirm_tv) {
            confirmInput();
        } else if (vId == R.id.drug_number_del_iv) {
            // Decrement stops at 0. If the text parses to 0 (0 is the fallback passed in), the
            // field is left unchanged. Example: "3" becomes "2" and "0" stays "0".
            String amountStr = amountEt.getText().toString();
            int data = NumberParser.parseInt(amountStr, 0);
            if (data == 0) {
                return;
            }
            amountEt.setText(String.valueOf(data - 1));
        } else if (vId == R.id.drug_number_add_iv) {
            String amountStr = amountEt.getText().toString();
            int data = NumberParser.parseInt(amountStr, 0);
            // Increment treats a blank field as 0, so the first tap shows "1".
            amountEt.setText(String.valueOf(data + 1));
        }
    }

    /**
     * Fields are checked top to bottom. The first failure shows a toast and returns before
     * anything is written, so a rejected confirm leaves orderInfo untouched.
     */
    private void confirmInput() {
        String dosage = useDoseEt.getText().toString();
        if (TextUtils.isEmpty(dosage)) {
            ToastUtil.showToast("请输入单次用药量");
            return;
        }
        BigDecimal dosageNum = new BigDecimal(dosage);
        // compareTo is used so that "0", "0.0" and "0.00" all count as zero. BigDecimal.equals
        // would also compare the scale.
        if (dosageNum.compareTo(BigDecimal.ZERO) == 0) {
            ToastUtil.showToast("单次用药量不能为0");
            return;
        }

        // getSelectedItem returns null when a spinner has no items, which happens when its option
        // list was missing or empty.
        DrugUseRes frequency = (DrugUseRes) useFrequencySp.getSelectedItem();
        DrugUseRes way = (DrugUseRes) useWaySp.getSelectedItem();
        if (frequency == null) {
            ToastUtil.showToast("请选择用药频率");
            return;
        }
        if (way == null) {
            ToastUtil.showToast("请选择用法");
            return;
        }

        String useDaysStr = useDaysEt.getText().toString();
        if (TextUtils.isEmpty(useDaysStr)) {
            ToastUtil.showToast("请输入用药天数");
            return;
        }
        // The days value is parsed with 0 as the fallback, so text that does not parse is reported
        // as zero days.
        int useDays = NumberParser.parseInt(useDaysStr, 0);
        if (useDays == 0) {
            ToastUtil.showToast("用药天数不能为0");
            return;
        }

        String amountStr = amountEt.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast("请输入开药量");
            return;
        }
        // Amount uses the same fallback, so unparsable text is rejected as a zero amount.
        int amount = NumberParser.parseInt(amountStr, 0);
        if (amount == 0) {
            ToastUtil.showToast("开药量不能为0");
            return;
        }

        String remark = remarkEt.getText().toString();

        // Fill result info
        dismiss();
        // The order is written only after every check has passed.
        orderInfo.dosage = dosageNum;

        // Frequency keeps both its key and its display name, while way of use keeps only its name.
        // This matches how fillSpinners looks each one up.
        orderInfo.frequencyCode = frequency.dictKey;
        orderInfo.frequencyName = frequency.dictValue;

        orderInfo.admission = way.dictValue;

        orderInfo.useDays = useDays;
        orderInfo.amount = amount;
        orderInfo.remarks = remark;
        // The total is amount times unit price, for example amount 3 at unit price 20 gives 60.
        orderInfo.drugTotalPrice = amount * orderInfo.drugUnitPrice;

        // The listener receives the same mutated object, with both leading codes fixed at 0.
        onPopupBackListener.onPopupBack(0, 0, orderInfo);
    }

    /**
     * Runs after each edit of the dose field. Each change it makes to the Editable fires
     * afterTextChanged again, so one problem is corrected per pass until the text is stable.
     */
    class DosageWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * 保留两位小数
         *
         * @param s
         */
        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            int posDot = temp.indexOf(".");
            // Text without a dot is left as it is, so whole numbers pass through unchanged.
            if (posDot < 0) {
                return;
            }

            // A leading dot gets a zero in front: ".5" becomes "0.5".
            if (temp.startsWith(".") && posDot == 0) {
                s.insert(0, "0");
                return;
            }

            // A leading zero before a dot further right is removed: "05.3" becomes "5.3". "0.3" is
            // kept because its dot is at index 1.
            if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                s.delete(0, 1);
                return;
            }

            // len counts the digits after the dot. When there are more than two, the third decimal
            // is deleted on each pass: "1.2345" becomes "1.235" and then "1.23".
            int len = temp.length() - posDot - 1;
            if (len > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }

}
