/*
 * Shows a photo album as rows of up to four photos, with each list item being one row. getItemView
 * binds each cell either as the add tile or as a loaded image with a delete marker that appears
 * only in edit mode. Taps go through PhotoClickListener. Cell (0,0) opens MDocPhotoOptionActivity,
 * and any other image asks the hosting MDocPhotosActivity to preview it by flat index. A tap on a
 * delete marker toggles that photo's id in selectedIds and redraws. replaceGroups and setEditMode
 * change the shared state that every bind reads.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.ActivityNavigator;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.photos.MDocPhotoOptionActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

public class MDocPhotoGroupAdapter extends com.list.library.adapter.list.AbstractListAdapter<ArrayList<MDocPhotosRes>> {
    /**
     * Ids of photos marked through their delete markers. getSelectedIds hands out this same list,
     * so callers see later toggles, and replaceGroups swaps in a fresh list.
     */
    List<String> selectedIds = new ArrayList<>();
    private Context context;
    /**
     * When false, delete markers stay hidden on every photo cell. replaceGroups clears it.
     */
    private boolean editMode;

    public MDocPhotoGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(final int groupPosition, View convertView, final ViewGroup parent) {
        // The holder is kept as the row view's tag, so recycled rows skip the twelve findViewById
        // lookups.
        GridHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_photo, null);
            holder = new GridHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        final List<MDocPhotosRes> photos = list.get(groupPosition);
        int photoSize = photos.size();
        //每行4个位置
        for (int i = 0; i < 4; i++) {
            // Cells past the row's photo count are made INVISIBLE rather than GONE, so the
            // remaining cells keep their four-column positions. For example, a row of 2 photos
            // hides cells 2 and 3.
            if (i >= photoSize) {
                //没有照片的位置隐藏
                holder.itemLayouts[i].setVisibility(View.INVISIBLE);
                continue;
            }
            // A recycled row may carry a cell hidden for a shorter row, so each filled cell is
            // made visible again.
            holder.itemLayouts[i].setVisibility(View.VISIBLE);
            final MDocPhotosRes photo = photos.get(i);
            // A new listener is made on each bind so it captures this row and column, because the
            // same view may later be reused for another row.
            holder.photoViews[i].setOnClickListener(new PhotoClickListener(groupPosition, i));
            // The add tile never shows a delete marker, even in edit mode.
            if (photo.isAdd) {
                holder.photoViews[i].setImageResource(R.drawable.mdoc_photo_add);
                holder.deleteViews[i].setVisibility(View.INVISIBLE);
            } else {
                holder.deleteViews[i].setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
                holder.deleteViews[i].setSelected(selectedIds.contains(photo.id));
                ImageLoader3.loadImage(parent.getContext(), photo.url, R.drawable.default_image, holder.photoViews[i]);
                // Delete markers share PhotoClickListener with the images, and onClick tells them
                // apart by view id.
                holder.deleteViews[i].setOnClickListener(new PhotoClickListener(groupPosition, i));
                boolean isSelected = selectedIds.contains(photo.id);
                holder.deleteViews[i].setSelected(isSelected);
            }
        }
        return convertView;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Installing new groups also leaves edit mode and drops every selection, so no marker from the
     * previous data stays selected.
     */
    public void replaceGroups(List<ArrayList<MDocPhotosRes>> list) {
        this.list = list;
        this.editMode=false;
        selectedIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Copies the description onto each photo whose id equals entity.id, which must not be null.
     * The break ends only the current row, so matches in later rows are still updated.
     */
    public void updatePhotoDescription(MDocPhotosRes entity) {
        String id = entity.id;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<MDocPhotosRes> groups = list.get(i);
            for (int j = 0; j < groups.size(); j++) {
                MDocPhotosRes photo = groups.get(j);
                if (id.equals(photo.id)) {
                    photo.description=entity.description;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Holds the four cells of one row, indexed by column 0 to 3 to match the inflated layout's
     * ids.
     */
    class GridHolder {
        private RelativeLayout[] itemLayouts = new RelativeLayout[4];
        private ImageView[] photoViews = new ImageView[4];
        private ImageView[] deleteViews = new ImageView[4];

        public GridHolder(View view) {
            itemLayouts[0] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_1_rl);
            photoViews[0] = (ImageView) view.findViewById(R.id.photo_1_iv);
            deleteViews[0] = (ImageView) view.findViewById(R.id.photo_delete_1_iv);

            itemLayouts[1] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_2_rl);
            photoViews[1] = (ImageView) view.findViewById(R.id.photo_2_iv);
            deleteViews[1] = (ImageView) view.findViewById(R.id.photo_delete_2_iv);

            itemLayouts[2] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_3_rl);
            photoViews[2] = (ImageView) view.findViewById(R.id.photo_3_iv);
            deleteViews[2] = (ImageView) view.findViewById(R.id.photo_delete_3_iv);

            itemLayouts[3] = (RelativeLayout) view.findViewById(R.id.mdoc_photo_4_rl);
            photoViews[3] = (ImageView) view.findViewById(R.id.photo_4_iv);
            deleteViews[3] = (ImageView) view.findViewById(R.id.photo_delete_4_iv);
        }
    }

    /**
     * Remembers the row and column of the cell it was set on, so one class serves both the image
     * and the delete marker of that cell.
     */
    class PhotoClickListener implements View.OnClickListener {
        private int row, column;

        public PhotoClickListener(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id==R.id.photo_1_iv||
                    id==R.id.photo_2_iv||
                    id==R.id.photo_3_iv||
                    id==R.id.photo_4_iv) {
                if (row == 0 && column == 0) {
                    ActivityNavigator.startActivity(MDocPhotoOptionActivity.class);
                } else {
                    // Flattens to a position that counts four cells per row, with cell (0,0)
                    // included. Row 1, column 2 gives 1*4+2 = 6. context must be an
                    // MDocPhotosActivity for this cast.
                    int index = row * 4 + column;
                    ((MDocPhotosActivity) context).onOptionPreview(index);
                }
            } else if (id==R.id.photo_delete_1_iv||
                    id==R.id.photo_delete_2_iv||
                    id==R.id.photo_delete_3_iv||
                    id==R.id.photo_delete_4_iv) {
                MDocPhotosRes entity = list.get(row).get(column);
                String selectId = entity.id;
                // A second tap on the same marker removes the id again. notifyDataSetChanged then
                // redraws, so setSelected reflects the new state.
                if (selectedIds.contains(selectId)) {
                    selectedIds.remove(selectId);
                } else {
                    selectedIds.add(selectId);
                }
                notifyDataSetChanged();
            }
        }
    }
}
