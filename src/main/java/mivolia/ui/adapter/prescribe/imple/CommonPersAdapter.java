/*
 * Binds frequently used prescriptions (RecipeUsedOrder) to rows that show a name and a pinyin
 * code. Depending on the mode given at construction, each row has either an import button or an
 * arrow. A tap on the import button goes through the library's ViewClickListener into onViewClick,
 * which passes the row position to the CommonClickListener set by setPerClickListener. updateData
 * and delData change the adapter's list in place by matching id, then redraw every row.
 */
package mivolia.ui.adapter.prescribe.imple;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerAdapter;

import mivolia.R;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.ui.view.button.CommonButton;

/**
 * description ：常用方的定义实现
 */
public class CommonPersAdapter extends AbstractRecyclerAdapter<RecipeUsedOrder, CommonPersAdapter.CommonHolder> {
    public CommonClickListener perClickListener;
    /**
     * Mode chosen at construction. 0, which is also what the no-argument constructor leaves, shows
     * the import button; any other value shows the arrow instead.
     */
    private int type;

    public CommonPersAdapter() {
    }

    public CommonPersAdapter(int type) {
        this.type = type;
    }

    @Override
    protected void onCreateData(CommonHolder holder, final int position) {
        RecipeUsedOrder usedBean = getItem(position);
        holder.nameView.setText(usedBean.usedName);
        holder.pyView.setText("拼音码：" + usedBean.usedCode);

        // The position captured here is the one onViewClick later hands to the listener.
        holder.importButton.setOnClickListener(new BaseRecyclerAdapter.ViewClickListener(position));
        // Only the first row shows the divider. The explicit GONE branch is needed because a
        // recycled holder keeps the visibility of the row it last showed.
        if(position == 0){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

        // Both views are set in each branch for the same recycling reason, so a row never shows
        // both or neither.
        if(type == 0){
            holder.importButton.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
        }else{
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.importButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected CommonHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_common_pres, parent, false);
        return new CommonHolder(itemView);
    }

    @Override
    public void onViewClick(View view, int position, int action) {
        // perClickListener starts out null, so setPerClickListener must run before the first
        // import tap.
        perClickListener.onClick(position);
    }

    public void setPerClickListener(CommonClickListener clickListener) {
        this.perClickListener = clickListener;
    }

    /**
     * 更新常用方列表的单个数据
     */
    public void updateData(RecipeUsedOrder basicBean) {
        // Only the first entry whose id equals the given one is replaced. If none matches, the
        // list is unchanged but the rows are still redrawn.
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).id.equals(basicBean.id)) {
                list.set(i, basicBean);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 从常用方列表中刪除数据
     */
    public void delData(RecipeUsedOrder basicBean) {
        // Removes only the first entry with a matching id; any later duplicates stay in the list.
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).id.equals(basicBean.id)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface CommonClickListener {
        void onClick(int position);
    }

    static class CommonHolder extends BaseHolder {
        public TextView nameView;
        public TextView pyView;
        public CommonButton importButton;
        public View divider;
        public ImageView arrowView;

        CommonHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findViewById(R.id.drug_name_tv);
            pyView = (TextView) findViewById(R.id.drug_py_tv);
            importButton = (CommonButton) findViewById(R.id.import_pre_cb);
            divider = findViewById(R.id.view);
            arrowView = (ImageView) findViewById(R.id.arrows_iv);
        }
    }
}
