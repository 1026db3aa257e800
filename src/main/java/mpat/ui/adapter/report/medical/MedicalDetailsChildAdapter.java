/*
 * Renders one card's rows: SubTreeItem headers that can be opened, and MedicalDetailsItem result
 * rows with a number, names, values, a flagged value and an optional description block. A header
 * tap either closes that header or removes every non-header row, finds the tapped header's new
 * index, opens it through onGroup and records the card and header index in the parent
 * MedicalDetailsAllAdapter. A message posted to SlideHandler 500 ms later scrolls the parent to
 * the card and this list to the header, then dismisses the loading dialog shown when the tap
 * began. setAdapter and setCardIndex have to be called before any header tap, because onViewClick
 * uses both.
 */
package mpat.ui.adapter.report.medical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.line.DashLineView;
import com.list.library.adapter.recycler.AbstractTagRecyclerAdapter;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.bean.TreeNode;

import modulebase.ui.activity.MBaseActivity;
import modulebase.utile.helper.LogUtil;

import mpat.R;
import mpat.ui.bean.MedicalDetailsItem;
import mpat.ui.bean.SubTreeItem;

public class MedicalDetailsChildAdapter extends AbstractTagRecyclerAdapter<MedicalDetailsChildAdapter.ChildHolder> {

    /**
     * Has to be an MBaseActivity, because header taps and SlideHandler cast it to show and dismiss
     * the loading dialog.
     */
    private Context context;
    /**
     * 卡片索引
     */
    private int cardIndex;

    private MedicalDetailsAllAdapter medicalDetailsAllAdapter;

    /**
     * Created along with the adapter, so its messages run on the looper of the thread that
     * constructs the adapter.
     */
    private SlideHandler itemSlideHandler = new SlideHandler();

    public MedicalDetailsChildAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
    }

    @Override
    protected int getChildCount() {
        return list.size();
    }

    @Override
    public View getTagView(Context context) {
        // Inflated without a parent; onUpdateTagData fills in its title for the current position.
        return LayoutInflater.from(context).inflate(R.layout.hos_item_medical_tag, null);
    }

    @Override
    protected void onCreateData(ChildHolder holder, int position) {
        // Every section is hidden first so a reused holder keeps nothing from its previous row;
        // setDateChild then shows only what this node needs.
        holder.itemGroupRl.setVisibility(View.GONE);
        holder.groupTagRl.setVisibility(View.GONE);
        holder.itemLl.setVisibility(View.GONE);
        holder.msgLl.setVisibility(View.GONE);
        holder.projectLl.setVisibility(View.GONE);

        TreeNode obj = list.get(position);
        setDateChild(holder, obj, position);
    }

    @Override
    protected ChildHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.hos_item_medical_child, parent, false);

        return new ChildHolder(view);
    }

    @Override
    public void onUpdateTagData(int pos, View tagView) {
        if (tagView == null) return;
        ChildHolder holder = (ChildHolder) tagView.getTag();

        // The tag view shows the title of the node at pos.
        TreeNode obj = list.get(pos);
        ImageView groupNameIv = (ImageView) tagView.findViewById(R.id.item_group_name_iv);
        TextView groupNameTv = (TextView) tagView.findViewById(R.id.item_group_name_tv);
        String nameSubTitle = obj.getTitle();
        groupNameTv.setText(nameSubTitle);


    }

    @Override
    public void onViewClick(View v, int groupPos, int childPos) {

        int id = v.getId();
        // Only taps on a header row are handled.
        if (id != R.id.item_group_rl) return;

        TreeNode obj = list.get(groupPos);
        if (obj.isOpen()) {
            //如果是打开状态，则直接闭合
            medicalDetailsAllAdapter.onGroupOpen(-1, -1);
            onGroup(groupPos, false);

        } else {
            //如果不是打开状态，则先闭合再，再打开

            ((MBaseActivity)context).dialogShow();
            int temPos=groupPos;
            //先闭合已经打开的项

            for (int i = list.size() - 1; i >= 0; i--) {
                TreeNode temObj = list.get(i);
                if (temObj.isGroup()) {
                    SubTreeItem subTreeItem = (SubTreeItem) temObj;
                    subTreeItem.checked = false;
                } else {
                    //得到截取的条目，是第几个条目
                    if (i < temPos) {
                        temPos--;
                    }
                    list.remove(i);
                }
            }

            // Equal only when no row above the tapped header was removed; in that case the parent
            // closes whichever sub-header it has recorded, if any.
            if(temPos==groupPos){
                medicalDetailsAllAdapter.onGroupClose();
            }

            // Opens the header at its index in the trimmed list.
            onGroup(temPos, false);
            medicalDetailsAllAdapter.onGroupOpen(cardIndex,temPos);
            //500之后滑动到指定位置

            Message scrollMsg = new Message();
            scrollMsg.what = 1;
            // Carries the header's new index to SlideHandler.
            scrollMsg.arg1 = temPos;

            // The scroll and the dialog dismissal both wait for this message, which arrives 500 ms
            // later.
            itemSlideHandler.sendMessageDelayed(scrollMsg,500);
        }
    }

    /**
     * 设置父类
     */
    public void setAdapter(MedicalDetailsAllAdapter medicalDetailsAllAdapter) {
        this.medicalDetailsAllAdapter = medicalDetailsAllAdapter;
    }

    /**
     * 设置卡片索引
     */
    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    /**
     * 设置child显示
     */
    private void setDateChild(ChildHolder childHolder, TreeNode childItem, int position) {

        // Only SubTreeItem and MedicalDetailsItem nodes are drawn; any other node leaves all
        // sections hidden.
        if (childItem instanceof SubTreeItem) {
            //子二级条目
            SubTreeItem subTreeItem = (SubTreeItem) childItem;
            childHolder.itemGroupRl.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
            childHolder.itemGroupRl.setVisibility(View.VISIBLE);
            childHolder.itemGroupRl.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
            childHolder.groupNameTv.setText(subTreeItem.subTitle);
            int drawable = subTreeItem.checked ? R.drawable.medical_item_expansion : R.drawable.medical_item_close;
            childHolder.groupNameIv.setImageResource(drawable);
            // The tag text appears only on headers whose expanded flag is set.
            childHolder.groupNameTagTv.setVisibility(subTreeItem.expanded ? View.VISIBLE : View.GONE);
        } else if (childItem instanceof MedicalDetailsItem) {
            MedicalDetailsItem medicalDetailsItem = (MedicalDetailsItem) childItem;
            childHolder.itemLl.setVisibility(View.VISIBLE);

            // An index of 0 marks the first row under a header: it shows groupTagRl and hides the
            // dashed separator. The row number is index + 1, so index 0 shows 1.
            childHolder.groupTagRl.setVisibility(medicalDetailsItem.index == 0 ? View.VISIBLE : View.GONE);
            childHolder.dashLineView.setVisibility(medicalDetailsItem.index == 0 ? View.GONE : View.VISIBLE);

            childHolder.item1Tv.setText(String.valueOf(medicalDetailsItem.index + 1));
            childHolder.item2Tv.setText(medicalDetailsItem.name2);
            childHolder.item3Tv.setText(medicalDetailsItem.name3);

            childHolder.value2Tv.setText(medicalDetailsItem.value2);

            String value3 = medicalDetailsItem.value3;
            int state = medicalDetailsItem.valueState;
            // valueState 2 appends ↑ and 3 appends ↓, each with its own color; 1 and any other
            // state keep this default color and add no suffix.
            int textColor = 0xFF999999;
            switch (state) {
                case 1:
                    value3 = value3 + "";
                    break;
                case 2:
                    value3 = value3 + "↑";
                    textColor = 0xFFF15A4A;
                    break;
                case 3:
                    value3 = value3 + "↓";
                    textColor = 0xFF2AB6B3;
                    break;
            }
            childHolder.value3Tv.setTextColor(textColor);
            childHolder.value3Tv.setText(value3);

            // The description block appears only when a description is present, and it repeats
            // name2 and name3 alongside it.
            if (!TextUtils.isEmpty(medicalDetailsItem.description)) {
                childHolder.projectLl.setVisibility(View.VISIBLE);
                childHolder.projectNameTv.setText("项目名称：" + medicalDetailsItem.name2);
                childHolder.resultTv.setText(medicalDetailsItem.name3);
                childHolder.descriptionTv.setText(medicalDetailsItem.description);
            }


        }
    }

    class SlideHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what selects the action, and arg1 carries the header index posted by onViewClick.
            int arg1 = msg.what;
            int arg2 = msg.arg1;

            if (arg1 == 1) {
                //设置到指定位置
                medicalDetailsAllAdapter.onGroupScrollTo();
                setScrollToPosition(arg2);
                ((MBaseActivity) context).dialogDismiss();
            }

        }
    }

    /**
     * 设置滑动的位置
     */
    @Override
    public void setScrollToPosition(int position) {
        LogUtil.log("滑动到" + position);

        // Smooth-scrolls this card's own nested list.
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Holder
     */
    class ChildHolder extends BaseHolder {

        //group
        private ImageView groupNameIv;
        private TextView groupNameTv;
        private TextView groupNameTagTv;
        private RelativeLayout groupTagRl;

        private RelativeLayout itemGroupRl;

        //item
        private DashLineView dashLineView;
        private TextView item1Tv, item2Tv, item3Tv;
        private TextView value2Tv, value3Tv;
        private LinearLayout msgLl;
        private LinearLayout projectLl;
        private TextView tjDocTv, tjDateTv;
        private TextView shDocTv, bgDateTv;
        private TextView projectNameTv, resultTv;
        private TextView descriptionTv;

        private LinearLayout itemLl;


        public ChildHolder(View itemView) {
            super(itemView);

            itemGroupRl = (RelativeLayout) itemView.findViewById(R.id.item_group_rl);
            groupNameIv = (ImageView) itemView.findViewById(R.id.item_group_name_iv);
            groupNameTv = (TextView) itemView.findViewById(R.id.item_group_name_tv);
            groupNameTagTv = (TextView) itemView.findViewById(R.id.item_group_name_tag_tv);
            groupTagRl = (RelativeLayout) itemView.findViewById(R.id.group_tag_rl);

            itemLl = (LinearLayout) itemView.findViewById(R.id.item_ll);
            dashLineView = (DashLineView) itemView.findViewById(R.id.dash_line_view);

            item1Tv = (TextView) itemView.findViewById(R.id.item_name_1_tv);
            item2Tv = (TextView) itemView.findViewById(R.id.item_name_2_tv);
            item3Tv = (TextView) itemView.findViewById(R.id.item_name_3_tv);

            value2Tv = (TextView) itemView.findViewById(R.id.item_value_2_tv);
            value3Tv = (TextView) itemView.findViewById(R.id.item_value_3_tv);

            msgLl = (LinearLayout) itemView.findViewById(R.id.item_msg_ll);
            projectLl = (LinearLayout) itemView.findViewById(R.id.project_ll);

            tjDocTv = (TextView) itemView.findViewById(R.id.item_tj_doc_tv);
            tjDateTv = (TextView) itemView.findViewById(R.id.item_tj_date_tv);
            shDocTv = (TextView) itemView.findViewById(R.id.item_sh_doc_tv);
            bgDateTv = (TextView) itemView.findViewById(R.id.item_bg_date_tv);

            projectNameTv = (TextView) itemView.findViewById(R.id.project_name_tv);
            resultTv = (TextView) itemView.findViewById(R.id.item_result_tv);

            descriptionTv = (TextView) itemView.findViewById(R.id.item_description_tv);

        }
    }
}
