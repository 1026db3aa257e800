/*
 * Shows the refusal reasons as single-choice rows. The checked state lives in each
 * PlusRefuseReason's ischecked field; onItemViewClick rewrites it for every row and redraws, and
 * getOptionReason reads the choice back.
 */
package mplus.ui.adapter.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mplus.R;
import mplus.net.res.plus.PlusRefuseReason;

/**
 * 拒绝理由，单选：a tapped reason becomes the only checked one; tapping the checked one clears
 * the choice.
 */
public class PlusRefuseReasonAdapter extends AbstractRecyclerAdapter<PlusRefuseReason, PlusRefuseReasonAdapter.ReasonHolder> {

    public PlusRefuseReasonAdapter() {
        // Called with true in the constructor; taps on rows are handled in onItemViewClick.
        setOnItemClickListener(true);
    }

    @Override
    protected ReasonHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_item_refuse_reason, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    protected void onCreateData(ReasonHolder holder, int position) {
        PlusRefuseReason reason = list.get(position);
        holder.reasonTv.setText(reason.dicValue);
        holder.reasonIv.setImageResource(reason.ischecked ? R.mipmap.check_true : R.mipmap.check_false);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Example with A checked and B not: tapping B gives check true, so A becomes false and B
        // true; tapping B again gives check false, so every row ends unchecked.
        boolean check = !list.get(position).ischecked;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).ischecked = check && i == position;
        }
        // The whole list is redrawn because any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * 选中的理由，没有选中时为 null
     */
    public String getOptionReason() {
        // Returns the first checked reason; after taps, at most one is checked.
        for (PlusRefuseReason reason : list) {
            if (reason.ischecked) {
                return reason.dicValue;
            }
        }
        return null;
    }

    class ReasonHolder extends BaseHolder {
        private TextView reasonTv;
        private ImageView reasonIv;

        ReasonHolder(View itemView) {
            super(itemView);
            reasonTv = (TextView) itemView.findViewById(R.id.reason_tv);
            reasonIv = (ImageView) itemView.findViewById(R.id.reason_iv);
        }
    }
}
