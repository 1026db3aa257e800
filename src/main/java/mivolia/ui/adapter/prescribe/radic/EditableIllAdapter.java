/*
 * Edits the list of diagnoses for a prescription. Row 0 is the required diagnosis and cannot be
 * deleted; later rows are optional. Tapping a row's name records its position and opens
 * RadicIllActivity with the codes already chosen, and updateIll writes a diagnosis into the
 * recorded row. addIll appends an empty row. getDiagnosisInfo joins the filled rows into one name
 * string and one code string.
 */
package mivolia.ui.adapter.prescribe.radic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.pre.PreIllRes;
import mivolia.ui.activity.prescribe.radication.RadicIllActivity;
import mivolia.ui.bean.SelectPreDrugBean;
import mivolia.ui.utile.NumberUtil;

import modulebase.utile.helper.ActivityNavigator;

public class EditableIllAdapter extends AbstractListAdapter<PreIllRes> {
    // 中药处方为1，其他为2
    private int recipeType;
    /**
     * Index of the row whose name was last tapped. updateIll overwrites this row, so it must
     * follow a name tap.
     */
    private int selectedPosition;

    public EditableIllAdapter(String recipeWay) {
        // Any other way, null included, maps to 2. The value is passed on to RadicIllActivity as a
        // string.
        recipeType = "CHINESE_RECIPE".equals(recipeWay) ? 1 : 2;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        IllEditHolder editHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_radic_per_ill, null);
            editHolder = new IllEditHolder(convertView);
            convertView.setTag(editHolder);
        } else {
            editHolder = (IllEditHolder) convertView.getTag();
        }

        PreIllRes illBean = list.get(position);
        String drugIll = illBean.diagnosis;
        // An empty row shows a numbered hint instead of a name. Row 0 asks for the required
        // diagnosis; row i asks for an optional one numbered i+1. For example, position 2 gives a
        // hint that starts with "3." and contains the Chinese numeral from NumberUtil.
        if (position == 0 && TextUtils.isEmpty(drugIll)) {
            drugIll = "1.请选择一个诊断结果（必填）";
        }

        if (position > 0 && TextUtils.isEmpty(drugIll)) {
            drugIll = (position + 1) + "." + "请填写第" + NumberUtil.toChineseNumber(position + 1) + "诊断（选填）";
        }

        editHolder.nameView.setOnClickListener(new AbstractListAdapter.ChildClickListener(position));
        editHolder.nameView.setText(drugIll);
        // The first row has no delete icon, which matches the guard in onChildClick.
        editHolder.deleteView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        editHolder.deleteView.setOnClickListener(new AbstractListAdapter.ChildClickListener(position));
        return convertView;
    }

    @Override
    protected void onChildClick(int position, int childId) {
        if (childId == R.id.ill_name_tv) {
            SelectPreDrugBean selectDiagnosisBean = new SelectPreDrugBean();
            // Gathers every non-empty code in list order, so the picker receives all diagnoses
            // already chosen.
            for (int i = 0; i < list.size(); i++) {
                String graph = list.get(i).diagnosisCode;
                if (!TextUtils.isEmpty(graph)) {
                    selectDiagnosisBean.illCodes.add(graph);
                }
            }
            selectedPosition = position;
            ActivityNavigator.startActivity(RadicIllActivity.class, selectDiagnosisBean, recipeType + "");
        } else if (childId == R.id.ill_del_tv) {
            // Row 0 holds the required diagnosis and is never removed.
            if (position == 0) {
                return;
            }
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 修改诊断
     */
    public void updateIll(PreIllRes illBean) {
        // Overwrites the row recorded at the last name tap, even if rows were added or removed
        // since then.
        list.set(selectedPosition, illBean);
        notifyDataSetChanged();
    }

    /**
     * 添加诊断
     */
    public void addIll() {
        list.add(new PreIllRes());
        notifyDataSetChanged();
    }

    /**
     * 获取诊断结果数组
     * k=0  诊断名称 diagnosis
     * k=1  诊断编码 diagnosisCode
     */
    public String[] getDiagnosisInfo() {
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder codeBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PreIllRes illMode = list.get(i);
            String name = illMode.diagnosis;
            String graph = illMode.diagnosisCode;
            // Rows without a code are skipped entirely, name included. A separator is added only
            // after a code has already been written, so neither result starts with a comma or bar.
            // For example, rows (A, a1), (empty), (B, b2) give "A,B" and "a1|b2".
            if (!TextUtils.isEmpty(graph)) {
                if (codeBuilder.length() > 0) {
                    nameBuilder.append(",");
                    nameBuilder.append(name);
                    codeBuilder.append("|");
                } else {
                    nameBuilder.append(name);
                }
                codeBuilder.append(graph);
            }
        }
        String illName = nameBuilder.toString();
        String illCode = codeBuilder.toString();
        return new String[]{illName, illCode};
    }


    class IllEditHolder {
        private TextView nameView;
        private ImageView deleteView;

        IllEditHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.ill_name_tv);
            deleteView = (ImageView) itemView.findViewById(R.id.ill_del_tv);
        }
    }
}
