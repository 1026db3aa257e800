/*
 * Shows past prescriptions (RecipeOrderVO) as read-only rows with patient name, gender, age,
 * diagnosis, drug names and issue time, each with an import button. Tapping the button reaches
 * onViewClick through the library's ViewClickListener. onViewClick hands the row position to the
 * HistorClickListener registered with setPerClickListener, so the listener must know the same list
 * to find the prescription.
 */
package mivolia.ui.adapter.prescribe.imple;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.ui.view.button.CommonButton;
import modulebase.utile.helper.GenderUtil;

public class HistorPresAdapter extends AbstractRecyclerAdapter<RecipeOrderVO, HistorPresAdapter.HistorHolder> {
    public HistorClickListener perClickListener;

    @Override
    protected void onCreateData(HistorHolder holder, int position) {
        RecipeOrderVO recipeInfo = getItem(position);
        holder.patNameView.setText("姓名：" + recipeInfo.compatName);
        // The stored gender code is turned into display text by GenderUtil rather than shown as
        // is.
        holder.patSexView.setText("性别：" + GenderUtil.getGenderText(recipeInfo.compatGender));
        holder.patAgeView.setText("年龄：" + recipeInfo.compatAge + "岁");
        holder.diagnosisView.setText("诊断：" + recipeInfo.diagnosis);
        holder.drugView.setText("药品：" + recipeInfo.drugNameStr);
        // The issue time label shows modifyTime, formatted with the library's default pattern.
        holder.timeView.setText("开具时间：" + DateFormatter.format(recipeInfo.modifyTime, DateFormatter.DEFAULT_PATTERN));

        // A new listener is bound on every bind, so the stored position follows the row the
        // recycled holder now shows.
        holder.importButton.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
    }

    @Override
    protected HistorHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_histor_pres, parent, false);
        return new HistorHolder(itemView);
    }

    @Override
    public void onViewClick(View view, int position, int action) {
        // perClickListener starts out null, so setPerClickListener must run before any import tap.
        perClickListener.onClick(position);
    }

    public void setPerClickListener(HistorClickListener clickListener) {
        this.perClickListener = clickListener;
    }

    public interface HistorClickListener {
        void onClick(int position);
    }

    static class HistorHolder extends BaseHolder {
        private TextView patNameView;
        private TextView patSexView;
        private TextView patAgeView;
        private TextView diagnosisView;
        private TextView drugView;
        private TextView timeView;
        private CommonButton importButton;

        HistorHolder(View itemView) {
            super(itemView);
            patNameView = (TextView) findViewById(R.id.pat_name_tv);
            patSexView = (TextView) findViewById(R.id.pat_sex_tv);
            patAgeView = (TextView) findViewById(R.id.pat_age_tv);
            diagnosisView = (TextView) findViewById(R.id.diagnosis_tv);
            drugView = (TextView) findViewById(R.id.drug_tv);
            timeView = (TextView) findViewById(R.id.time_issue_tv);
            importButton = (CommonButton) findViewById(R.id.import_pre_cb);
        }
    }
}
