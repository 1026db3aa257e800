/*
 * Backs the picture grid: it shows each image entity through the shared ConfigBuild loader, keeps
 * the chosen entities and their paths in two parallel lists, and toggles a choice when a row's
 * check mark is tapped. A successful toggle, setSelectedEntities and a non-null restoreSelection
 * each refresh a preview count view and the action bar title, so setCountView and setActionBar
 * must be called first. With showCamera on, row 0 is drawn as a camera cell. A tap on a disabled
 * path never toggles it and instead passes the entity to the loader's displayEntity.
 */
package com.sydevo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.config.ConfigBuild;
import com.sydevo.config.entity.ImageEntity;
import com.sydevo.res.R;
import com.sydevo.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;

    // 列表数据源
    private List<ImageEntity> entities = new ArrayList<ImageEntity>();

    // 选中图片的路径
    private ArrayList<ImageEntity> selectedEntities = new ArrayList<ImageEntity>();
    /**
     * Kept in step with selectedEntities for quick contains checks in getView; each add or remove
     * changes both lists.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Paths of entities passed in as not enabled; only setSelectedEntities adds to it, and nothing
     * removes from it.
     */
    private ArrayList<String> disabledPaths = new ArrayList<String>();

    // 是否显示相机
    private boolean showCamera;

    // 控制最大选图个数
    private int maxCount;

    // 数量显示的view
    private TextView countView;

    private AbsListView.LayoutParams itemLayoutParams;

    private boolean hideCheckBox;

    // 每一行的个数
    private int columnCount;

    // 标题栏
    private ActionBar actionBar;

    private String title;

    public ImageGridAdapter(Context context, int maxCount, boolean hideCheckBox, boolean showCamera) {
        this.context = context;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.hideCheckBox = hideCheckBox;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Each cell is a square of the screen width minus 4dp, divided by three; for example, 1080 px
     * at a density of 3 gives (1080 - 12) / 3 = 356 px. Must run before rows are created, because
     * the params are applied only when a row is first inflated.
     */
    public void measureItems(Activity context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Display display = context.getWindowManager().getDefaultDisplay();

        // 首先获取分辨率
        display.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // 按三列计算图片宽度，先减去4dp的间距
        int gridWidth = (int) (widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics)) / 3;
        itemLayoutParams = new AbsListView.LayoutParams(gridWidth, gridWidth);
    }

    public void setCountView(TextView view) {
        this.countView = view;
    }

    public void setActionBar(ActionBar view, String title) {
        this.actionBar = view;
        this.title = title;
    }

    /**
     * Rebuilds selectedPaths from the given list and records the paths of disabled entities; the
     * list itself is kept by reference, so later toggles change the caller's list.
     */
    public void setSelectedEntities(ArrayList<ImageEntity> selectedEntities) {
        this.selectedPaths = new ArrayList<String>();
        for (int index = 0; index < selectedEntities.size(); ++index) {
            ImageEntity item = selectedEntities.get(index);
            selectedPaths.add(item.path);
            if (!item.enabled) {
                disabledPaths.add(item.path);
            }
        }
        this.selectedEntities = selectedEntities;
        refreshCountText();
        notifyDataSetChanged();
    }

    public void setEntities(List<ImageEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Marks every chosen entity as selected and returns the live list, not a copy.
     */
    public ArrayList<ImageEntity> getSelectedEntities() {
        for (int index = 0; index < selectedEntities.size(); ++index) {
            selectedEntities.get(index).selected = true;
        }
        return selectedEntities;
    }

    /**
     * 标记选择状态,当在预览界面选择时
     *
     * @param list
     */
    public void restoreSelection(ArrayList<ImageEntity> list) {
        // Keeps only the entities whose selected flag is set; with a null list the selection is
        // cleared, but the count texts are not refreshed.
        selectedEntities.clear();
        selectedPaths.clear();

        if (list == null) {
            notifyDataSetChanged();
            return;
        }

        for (int index = 0; index < list.size(); ++index) {
            ImageEntity item = list.get(index);
            if (item.selected) {
                selectedEntities.add(item);
                selectedPaths.add(item.path);
            }
        }
        refreshCountText();
        notifyDataSetChanged();
    }

    public int getCount() {
        return entities.size();
    }

    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= entities.size()) {
            return null;
        }

        return entities.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // 改变选择状态
    private void toggleSelection(int position) {
        // 首先获取到当前的对象
        ImageEntity entity = entities.get(position);
        // 如果在不允用数组中，就触发点击事件
        if (disabledPaths.contains(entity.path)) {
            ConfigBuild.getInstance().displayEntity(context, entity);
            return;
        }
        String path = entity.path;
        // index stops at the matching position, and the removal below depends on that.
        int index = 0;
        boolean selected = false;
        // 判断一下在列表中是否已经中包括该路径，如果包括就证明是取消状态，否则就是选中状态
        for (; index < selectedEntities.size(); index++) {
            selected = path.equals(selectedEntities.get(index).path);
            if (selected) {
                break;
            }
        }

        // 如果是选中状态，就删除对应的选中项
        if (selected) {
            selectedEntities.remove(index);
            selectedPaths.remove(path);
        }

        // 如果是数量达到最上，就不能在添加选中项
        if (!selected && selectedEntities.size() >= maxCount) {
            // Only new choices are limited: with maxCount 9 and nine chosen, a new image shows
            // this message, while a tap on a chosen image has already removed it above, which
            // leaves eight.
            Toast.makeText(context, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
            return;
        }

        // 当还没有选中的时候，就添加进入
        if (!selected) {
            selectedEntities.add(entity);
            selectedPaths.add(path);
        }

        refreshCountText();
        notifyDataSetChanged();
    }

    /**
     * 刷新按钮上的文字
     */
    private void refreshCountText() {
        // The count view shows "预览(n)" only while something is chosen; for example, title "Photos"
        // with 2 of 9 chosen puts "Photos ( 2/9 ) " on the action bar.
        int count = selectedEntities.size();
        String labelText = "";
        if (count > 0) {
            labelText = "预览(" + count + ")";
        }

        // 刷新数量显示
        this.countView.setText(labelText);

        // 刷新顶部标题
        labelText = TextUtils.isEmpty(title) ? "" : title;
        labelText += " ( " + selectedEntities.size() + "/" + maxCount + " ) ";

        actionBar.setOptionText(labelText);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View item = null;
        if (convertView == null) {
            holder = new ViewHolder();
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
            holder.imageView = (ImageView) item.findViewById(R.id.item_image_iv);
            holder.textView = (TextView) item.findViewById(R.id.item_image_tv);
            holder.selectView = (ImageView) item.findViewById(R.id.item_image_select_iv);
            item.setLayoutParams(itemLayoutParams);
            item.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            item = convertView;
        }

        // 刷新数据
        ImageEntity entity = entities.get(position);
        // An entity is read at position 0 even in camera mode, so the list must hold an entry
        // there; the camera cell hides the image view and shows the text view.
        if (position == 0 && showCamera) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.images_select_camera);
        } else {
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            ConfigBuild.getInstance().displayImage(parent.getContext(), entity.path, holder.imageView);
        }

        // With hidden check boxes the row returns before any click listener is set, so it cannot
        // toggle a selection.
        if (hideCheckBox) {
            holder.selectView.setVisibility(View.GONE);
            return item;
        } else if (position == 0 && showCamera) {
            holder.selectView.setVisibility(View.GONE);
        } else {
            // selectedPaths, not selectedEntities, decides the mark, with entries matched by path.
            int resource = selectedPaths.contains(entity.path) ? R.drawable.image_select_true : R.drawable.image_select_false;
            holder.selectView.setImageResource(resource);
            holder.selectView.setVisibility(View.VISIBLE);
        }

        // A new listener bound to this position replaces the one a recycled row carried, so taps
        // always act on the row's current position.
        holder.selectView.setOnClickListener(new ItemClickListener(position));

        return item;
    }

    class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public ImageView selectView;
    }

    class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        public void onClick(View arg0) {
            toggleSelection(position);
        }
    }

}
