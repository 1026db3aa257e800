/*
 * Renders a doctor's issued prescription orders and routes their actions. onCreateData first
 * resets the status button's style and enabled state and hides the optional views. A switch on the
 * order status then reveals only what that status needs, and the last row also shows the item_view
 * child. Row taps open the details activity with the order id. Status-button taps are forwarded by
 * position to an OnClickStatusListener set from outside. The prescription image opens a popup that
 * is created lazily from the constructor's Context, which must be an Activity.
 */
package mivolia.ui.adapter.prescribe;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.popup.chinese.ChinesePrescriptionPopup;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 开方单，适配器
 */
public class PrescriptsAdapter extends AbstractRecyclerAdapter<RecipeOrderVO, PrescriptsAdapter.PrescriptHolder> {

    /**
     * Must be set through setOnClickStatusListener before any status button is tapped, because
     * onViewClick calls it without checking for null.
     */
    public OnClickStatusListener onClickStatusListener;

    public PrescriptsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Used for colour lookups and, cast to Activity, for building the popup.
     */
    Context context;

    @Override
    protected void onCreateData(PrescriptHolder holder, final int position) {
        // Kept final so that the image listener reads the order bound at this moment.
        final RecipeOrderVO item = (RecipeOrderVO) getItem(position);
        holder.patNameTv.setText(item.compatName);
        holder.orderDateTv.setText(DateFormatter.format(item.createTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
        holder.diagnosisTv.setText("诊断：" + item.diagnosis);
        holder.drugNumberTv.setText(item.getOrderTypeText() + "   " + item.drugCount + "种药品");
        holder.docNameTv.setText("审方医生：" + item.auditorName);
        // The button is re-enabled at every bind because the reopened branches disable it and
        // holders are recycled.
        holder.statusButton.setEnabled(true);
        holder.statusTv.setText(item.getOrderStatus());
        holder.statusButton.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
        holder.prescriptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPresShow(v,item);
            }
        });

        // These defaults undo the grey, strokeless style set by the reopened branches. Example: a
        // holder last bound to a REFUSE order with reopenFlag set comes back with stroke width 0
        // and a disabled button. Without this reset, an ISSUE row reusing that holder would show a
        // disabled recall button.
        holder.statusButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color33));
        holder.statusButton.setStrokeColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color33));
        holder.statusButton.setDefaultColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorff));
        holder.statusButton.setStrokeWidth(1);
        holder.statusButton.setCommonButtonDrawable();
        // All optional views start hidden, so each case only makes its own views visible. A status
        // not listed in the switch leaves all four hidden.
        holder.statusButton.setVisibility(View.GONE);
        holder.presTimeTv.setVisibility(View.GONE);
        holder.docNameTv.setVisibility(View.GONE);
        holder.prescriptionImage.setVisibility(View.GONE);

        switch (item.status) {
            case "ISSUE":
                holder.statusButton.setText("召回");
                holder.statusButton.setVisibility(View.VISIBLE);
                break;
            case "REFUSE":
                // A reopened order shows a disabled grey button, so it takes no status click;
                // otherwise the button offers to prescribe again. The time line uses modifyTime,
                // labelled as the refusal time.
                if (item.reopenFlag) {
                    holder.statusButton.setText("已重开");
                    holder.statusButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color33));
                    holder.statusButton.setDefaultColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorf5));
                    holder.statusButton.setStrokeColor(0);
                    holder.statusButton.setStrokeWidth(0);
                    holder.statusButton.setCommonButtonDrawable();
                    holder.statusButton.setEnabled(false);
                } else {
                    holder.statusButton.setText("重新开方");
                }
                holder.presTimeTv.setText("拒绝时间：" + DateFormatter.format(item.modifyTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.statusButton.setVisibility(View.VISIBLE);
                holder.presTimeTv.setVisibility(View.VISIBLE);
                break;
            case "RECALL":
                // Same as REFUSE, except that the modifyTime line is labelled as the recall time.
                if (item.reopenFlag) {
                    holder.statusButton.setText("已重开");
                    holder.statusButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color33));
                    holder.statusButton.setDefaultColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorf5));
                    holder.statusButton.setStrokeColor(0);
                    holder.statusButton.setStrokeWidth(0);
                    holder.statusButton.setCommonButtonDrawable();
                    holder.statusButton.setEnabled(false);
                } else {
                    holder.statusButton.setText("重新开方");
                }
                holder.presTimeTv.setText("召回时间：" + DateFormatter.format(item.modifyTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.statusButton.setVisibility(View.VISIBLE);
                holder.presTimeTv.setVisibility(View.VISIBLE);
                break;
            // WAITTAKE, SHIPPING, DISTRIBUTION, NEEDPAY and COMPLETE each show the audit time and
            // the auditor's name, with no button.
            case "WAITTAKE":
                holder.presTimeTv.setText("审核时间：" + DateFormatter.format(item.auditTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.docNameTv.setVisibility(View.VISIBLE);
                holder.presTimeTv.setVisibility(View.VISIBLE);
                break;
            // CANCEL also shows the prescription image, whose popup then shows reason 1.
            case "CANCEL":
                holder.presTimeTv.setText("审核时间：" + DateFormatter.format(item.auditTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.docNameTv.setVisibility(View.VISIBLE);
                holder.prescriptionImage.setVisibility(View.VISIBLE);
                holder.presTimeTv.setVisibility(View.VISIBLE);
                break;
            case "SHIPPING":
                holder.presTimeTv.setText("审核时间：" + DateFormatter.format(item.auditTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.presTimeTv.setVisibility(View.VISIBLE);
                holder.docNameTv.setVisibility(View.VISIBLE);
                break;
            case "DISTRIBUTION":
            case "NEEDPAY":
                holder.presTimeTv.setText("审核时间：" + DateFormatter.format(item.auditTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.presTimeTv.setVisibility(View.VISIBLE);
                holder.docNameTv.setVisibility(View.VISIBLE);
                break;
            // AUDIT is the only case that shows both the recall button and the prescription image;
            // the image opens the popup with reason 0.
            case "AUDIT":
                holder.statusButton.setText("召回");
                holder.presTimeTv.setText("审核时间：" + DateFormatter.format(item.auditTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.statusButton.setVisibility(View.VISIBLE);
                holder.presTimeTv.setVisibility(View.VISIBLE);
                holder.docNameTv.setVisibility(View.VISIBLE);
                holder.prescriptionImage.setVisibility(View.VISIBLE);
                break;
            case "COMPLETE":
                holder.presTimeTv.setText("审核时间：" + DateFormatter.format(item.auditTime, DateFormatter.PRESCRIPT_TIME_FORMAT));
                holder.presTimeTv.setVisibility(View.VISIBLE);
                holder.docNameTv.setVisibility(View.VISIBLE);
                break;
        }


        // Only the last position shows item_view. For example, with three orders, positions 0 and
        // 1 hide it.
        if (position == list.size() - 1) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }


    @Override
    protected PrescriptHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_prescripts, parent, false);
        return new PrescriptHolder(view);
    }

    @Override
    public void onItemViewClick(View itemView, int position) {
        // Any row tap, whatever the status, opens the general details screen with the order id as
        // the only parameter.
        RecipeOrderVO item = (RecipeOrderVO) getItem(position);
        String[] param = {item.id};
        ActivityNavigator.startActivity(MePreDetailsActivity.class, param);
    }

    @Override
    public void onViewClick(View view, int position,int viewId) {
        // Only the status button is forwarded; any other view reaching this handler is ignored.
        if (view.getId() == R.id.order_status_cb) {
            onClickStatusListener.onStatusClick(position);
        }
    }

    /**
     * Created on first use and then shared by every row, so its reason is set again before each
     * show.
     */
    ChinesePrescriptionPopup popupPrescription;

    /**
     * Only reached from the prescription image, which is visible just for AUDIT and CANCEL, so one
     * of the two showReason calls runs before each show. The popup is anchored below the tapped
     * image and shifted 30 along x.
     */
    private void popupPresShow(View view,RecipeOrderVO vo) {

        if (popupPrescription==null)
            popupPrescription=new ChinesePrescriptionPopup((Activity) context);

        if ("AUDIT".equals(vo.status)) {
            popupPrescription.showReason(0);
        }else if ("CANCEL".equals(vo.status)){
            popupPrescription.showReason(1);
        }
        popupPrescription.showAsDropDown(view,30,0);
    }

    static class PrescriptHolder extends BaseHolder {

        private TextView patNameTv;

        private TextView orderDateTv;

        private TextView diagnosisTv;

        private TextView drugNumberTv;

        private CommonButton statusButton;

        private TextView presTimeTv;

        private TextView docNameTv;

        private ImageView prescriptionImage;

        private TextView statusTv;

        private View itemView;

        PrescriptHolder(View itemView) {
            super(itemView);
            // The parameter is the row root. this.itemView is set to its item_view child, which
            // onCreateData shows only on the last row.
            this.itemView=itemView.findViewById(R.id.item_view);
            this.statusTv = (TextView) itemView.findViewById(R.id.presc_status_tv);
            this.patNameTv = (TextView) itemView.findViewById(R.id.pat_name_tv);
            this.orderDateTv = (TextView) itemView.findViewById(R.id.order_date_tv);
            this.diagnosisTv = (TextView) itemView.findViewById(R.id.diagnosis_tv);
            this.drugNumberTv = (TextView) itemView.findViewById(R.id.drug_number_tv);
            this.statusButton = (CommonButton) itemView.findViewById(R.id.order_status_cb);
            this.presTimeTv = (TextView) itemView.findViewById(R.id.pres_time_tv);
            this.docNameTv = (TextView) itemView.findViewById(R.id.doc_name_tv);
            this.prescriptionImage =(ImageView) itemView.findViewById(R.id.doc_prescription_iv);
        }
    }

    //状态按钮点击回调
    public void setOnClickStatusListener(OnClickStatusListener onClickStatusListener) {
        this.onClickStatusListener = onClickStatusListener;
    }

    /**
     * Receives the adapter position of the tapped status button. The receiver decides what the
     * button's current label means for that order.
     */
    public interface OnClickStatusListener {
        void onStatusClick(int position);
    }
}
