/*
 * Renders prescription orders for review and opens a details screen when a row is tapped.
 * onCreateData fills the holder's text views from each RecipeOrderVO and maps its status to a
 * label and colour. It shows the item_view child only on the last row and registers a
 * ViewClickListener carrying the row position on the item layout. onViewClick reads the order at
 * the given position, picks one of two details activities by status, and passes the order id as
 * the only parameter.
 */
package mivolia.ui.adapter.prescribe;

import android.graphics.Color;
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
import mivolia.ui.activity.prescribe.me.MePreCheckDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 处方审核列表的适配器
 */
public class PreCheckAdapter extends AbstractRecyclerAdapter<RecipeOrderVO, PreCheckAdapter.PreCheckHolder> {


    @Override
    protected void onCreateData(PreCheckHolder holder, int position) {
        RecipeOrderVO item = (RecipeOrderVO) getItem(position);
        holder.patNameTv.setText(item.compatName);
        holder.preTypeTv.setText(item.getOrderTypeText());
        holder.preDateTv.setText(DateFormatter.format(item.createTime, DateFormatter.PRE_CHECK_TIME_FORMAT));
        holder.diagnosisTv.setText("诊断："+item.diagnosis);
        holder.drugsTv.setText(item.drugCount+"种药品");
        // Switching on a String throws NullPointerException when status is null. Only ISSUE
        // (pending) and REFUSE (rejected, in red) get their own label. Every other status is shown
        // as approved, including the ones the click handler sends to the check-details screen.
        switch (item.status) {
            case "ISSUE":
                holder.statusTv.setText("待审核");
                holder.statusTv.setTextColor(0xFF0893FF);
                break;
            case "REFUSE":
                holder.statusTv.setText("审核拒绝");
                holder.statusTv.setTextColor(Color.RED);
                break;
            default:
                holder.statusTv.setText("审核通过");
                holder.statusTv.setTextColor(0xFF0893FF);
                break;
        }

        // Example: with five orders only position 4 makes item_view visible. Every other row hides
        // it, so a recycled holder that was last bound as the final row is reset.
        if (position == list.size() - 1) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
    }


    @Override
    protected PreCheckHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_check, parent, false);
        return new PreCheckHolder(view);
    }

    @Override
    public void onViewClick(View view, int position,int viewId) {
        RecipeOrderVO item = list.get(position);
        Class<?> activityClass;
        String[] param;
        // The five listed statuses open the check-details screen; every other status opens the
        // general details screen. In both cases the order id is the only parameter.
        switch (item.status) {
            case "ISSUE":
            case "REFUSE":
            case "AUDIT":
            case "DISTRIBUTION":
            case "NEEDPAY":
                activityClass = MePreCheckDetailsActivity.class;
                param = new String[]{item.id};
                break;
            default:
                activityClass = MePreDetailsActivity.class;
                param = new String[]{item.id};
                break;
        }
        ActivityNavigator.startActivity(activityClass, param);
    }

    class PreCheckHolder extends BaseHolder {

        private View itemLayout;

        private TextView patNameTv;

        private TextView preTypeTv;

        private TextView preDateTv;

        private TextView diagnosisTv;

        private TextView statusTv;

        private TextView drugsTv;

        /**
         * Refers to the child with id item_view, not to the row root, because this field hides any
         * itemView field of the base holder.
         */
        private View itemView;

        PreCheckHolder(View itemView) {
            super(itemView);
            itemLayout = findViewById(R.id.pre_item_ll);
            patNameTv = (TextView) findViewById(R.id.pat_name_tv);
            preTypeTv = (TextView) findViewById(R.id.pre_type_tv);
            preDateTv = (TextView) findViewById(R.id.pre_date_tv);
            diagnosisTv = (TextView) findViewById(R.id.pre_diagnosis_tv);
            statusTv = (TextView) findViewById(R.id.pre_status_tv);
            drugsTv = (TextView) findViewById(R.id.pre_drugs_tv);
            this.itemView = findViewById(R.id.item_view);
        }
    }
}
