/*
 * Binds a vertical list of report cards. Each card has a title, a 查看/收起 toggle and a nested child
 * list run by a MedicalDetailsChildAdapter. Tapping a card header flips its checked flag and
 * rebinds every row. A checked card hands its children to the nested adapter, and an unchecked one
 * hands it an empty list. The nested adapter calls back through onGroupOpen, onGroupClose and
 * onGroupScrollTo, which share groupIndex1 and groupIndex2 as the record of which card and which
 * sub-header inside it are open.
 */
package mpat.ui.adapter.report.medical;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.drawable.ViewDrawableHelper;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.bean.TreeNode;
import com.list.library.view.tag.TagRecyclerView;

import java.util.ArrayList;

import modulebase.utile.helper.LogUtil;

import mpat.R;
import mpat.ui.bean.SubTreeItem;
import mpat.ui.bean.TreeItem;

public class MedicalDetailsAllAdapter extends AbstractRecyclerAdapter<TreeItem, MedicalDetailsAllAdapter.GroupHolder> {

    /**
     * Index of the card that holds the open sub-header, or -1 when none is recorded; set by
     * onGroupOpen and reset by onGroupClose.
     */
    private int groupIndex1 = -1;
    /**
     * Index of that sub-header within the card's children, or -1 when none is recorded.
     */
    private int groupIndex2 = -1;
    private Context context;

    public MedicalDetailsAllAdapter(Context context,RecyclerView recyclerView) {
        this.context=context;
        // onGroupScrollTo reads recyclerView from the base class, so it has to be set here.
        setRecyclerView(recyclerView);
    }

    @Override
    protected void onCreateData(GroupHolder holder, int position) {
        TreeItem treeItem = list.get(position);
        holder.groupNameTv.setText(treeItem.title);
        // A checked card shows 收起 with the expansion drawable, and an unchecked one shows 查看 with
        // the close drawable.
        String stateName=treeItem.checked?"收起":"查看";
        int drawableRed=treeItem.checked?R.drawable.medical_expansion:R.drawable.medical_close;
        holder.groupRl.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
        ViewDrawableHelper.setDrawable(context,holder.stateTv, drawableRed, stateName, 2);

        holder.bindData(treeItem,position);
        // Only the first card shows the hint text.
        holder.hintTv.setVisibility(position==0?View.VISIBLE:View.GONE);
    }

    @Override
    protected GroupHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View view= inflater.inflate(R.layout.hos_item_medical_all,parent,false);
        return new GroupHolder(view);
    }

    /**
     * 关闭当前点击的item
     */
    public void onGroupClose() {
        // There is nothing to close unless onGroupOpen has recorded both indexes.
        if (groupIndex1 == -1)   return;
        if (groupIndex2 == -1)   return;

        ArrayList<TreeNode> treeChildren = list.get(groupIndex1).children;
        // The recorded sub-index has to point at a SubTreeItem in that card, or this cast fails.
        SubTreeItem subTreeItem = (SubTreeItem) treeChildren.get(groupIndex2);
        subTreeItem.checked = false;

        // Walks backwards so each removal leaves the indexes still to be visited unchanged; only
        // nodes whose isGroup is true survive, so [H, i, i, H] becomes [H, H].
        for (int i = treeChildren.size() - 1; i >= 0; i--) {
            TreeNode obj = treeChildren.get(i);
            if (obj.isGroup()) continue;
            treeChildren.remove(i);
        }

        // Resetting both indexes makes a second call do nothing until onGroupOpen records new
        // ones.
        groupIndex1 = -1;
        groupIndex2 = -1;
        // A full rebind lets each card's nested adapter receive its trimmed children.
        notifyDataSetChanged();
    }

    /**
     * 记录当前打开的卡片索引和子项索引
     */
    public void onGroupOpen(int groupIndex1, int grouIndex2) {
        // Only records the indexes; passing -1 for both makes a later onGroupClose return at once.
        this.groupIndex1 = groupIndex1;
        this.groupIndex2 = grouIndex2;
    }


    /**
     * 滑动到position位置
     */
    public void onGroupScrollTo() {
        LogUtil.log("滑动到" + groupIndex1 + " size" + list.size());
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Brings the recorded card to the top of the list; the layout manager has to be a
        // LinearLayoutManager for this cast.
        layoutManager.scrollToPositionWithOffset(groupIndex1, 0);
    }

    @Override
    public void onViewClick(View v, int groupPos, int childPos) {
        TreeItem treeItem = list.get(groupPos);
        int id = v.getId();
        if (id == R.id.group_rl) {
            // After the toggle, the full rebind makes bindData give this card's nested adapter
            // either its children or an empty list.
            treeItem.checked = !treeItem.checked;
            notifyDataSetChanged();
        }
    }

    /**
     * 组Holder
     */
    class GroupHolder extends BaseHolder {

        private TextView groupNameTv, stateTv;
        private TextView hintTv;
        private TagRecyclerView childView;

        private RelativeLayout groupRl;

        /**
         * Created on the holder's first bind and kept when the holder is reused for another card.
         */
        private MedicalDetailsChildAdapter childAdapter;

        public GroupHolder(View itemView) {
            super(itemView);

            groupRl = (RelativeLayout) itemView.findViewById(R.id.group_rl);
            hintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            groupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
            stateTv = (TextView) itemView.findViewById(R.id.group_sate_tv);
            childView = (TagRecyclerView) itemView.findViewById(R.id.chlid_view);
        }

        public void bindData(TreeItem treeItem,int position) {
            boolean showChilds=treeItem.checked;

            if (childAdapter == null) {
                childAdapter = new MedicalDetailsChildAdapter(context, childView);
                childView.setLayoutManager(new LinearLayoutManager(context));
                childView.setAdapter(childAdapter);
                childAdapter.setAdapter(MedicalDetailsAllAdapter.this);
            }
            // Set on every bind because a reused holder may now show a different card.
            childAdapter.setCardIndex(position);
            if (showChilds) {
                ArrayList<TreeNode> treeItemChilds = treeItem.children;
                childAdapter.setData(treeItemChilds);
            } else {
                childAdapter.setData(new ArrayList<TreeNode>());
            }

        }
    }

}
