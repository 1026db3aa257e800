/*
 * Lists candidate images in a grid, with position 0 reserved as a camera tile, and lets the user
 * tick up to nine of them. Selection is kept in two parallel lists, images and imagePaths, and
 * every change updates both. Binding reads imagePaths to draw each tick. Ticks and the camera tile
 * report to OnOptionDataListener, and the onOptionDelete overloads let callers untick an image
 * from outside.
 */
package dranodor.ui.adapter.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydevo.config.entity.ImageEntity;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.ToastUtil;
import dranodor.R;

public class MDocPhotoOptionAdapter extends AbstractRecyclerAdapter<ImageEntity, MDocPhotoOptionAdapter.OptionHolder> {
    /**
     * Selected entities in the order they were ticked. getOptionData returns this live list.
     */
    private List<ImageEntity> images = new ArrayList<>();
    /**
     * Paths of the selected entities, used for membership checks while binding and on clicks.
     */
    private List<String> imagePaths = new ArrayList<>();
    private Context context;
    /**
     * Must be set before any camera or tick click, since both branches call it without a null
     * check.
     */
    private OnOptionDataListener onOptionDataListener;

    public MDocPhotoOptionAdapter(Context context) {
        this.context = context;
    }

    public List<ImageEntity> getOptionData() {
        return images;
    }

    @Override
    protected void onCreateData(OptionHolder holder, int position) {
        ImageEntity item = list.get(position);
        holder.optionView.setOnClickListener(new com.list.library.adapter.recycler.BaseRecyclerAdapter.ViewClickListener(position));
        holder.photoImage.setOnClickListener(new com.list.library.adapter.recycler.BaseRecyclerAdapter.ViewClickListener(position));
        // Position 0 is the camera tile: it shows no tick, and its list item's image is not
        // loaded.
        if (position == 0) {
            holder.photoImage.setImageResource(R.drawable.mdoc_photo_camera);
            holder.optionView.setVisibility(View.INVISIBLE);
        } else {
            holder.optionView.setVisibility(View.VISIBLE);
            holder.optionView.setSelected(imagePaths.contains(item.path));
            ImageLoader3.loadImage(context, item.path, holder.photoImage);
        }
    }

    @Override
    protected OptionHolder onCreateHolder(ViewGroup group, int position) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.mdoc_item_photo_option, null);
        return new OptionHolder(view);
    }

    @Override
    public void onViewClick(View view, int position, int index) {
        int id = view.getId();
        if (id == R.id.photo_iv) {
            // Taps on any image other than the camera tile do nothing here.
            if (position == 0) {
                onOptionDataListener.onAddPhotoClick();
            }
        } else if (id == R.id.photo_option_iv) {
            ImageEntity item = list.get(position);
            String optionPath = item.path;
            boolean isSelected = imagePaths.contains(optionPath);
            // Adding is refused once nine are chosen, but unticking is still allowed at the limit.
            if (!isSelected && imagePaths.size() == 9) {
                ToastUtil.showToast("最多可选9张哦~");
                return;
            }

            if (isSelected) {
                imagePaths.remove(optionPath);
                images.remove(item);
            } else {
                imagePaths.add(optionPath);
                images.add(item);
            }

            onOptionDataListener.onOptionSelectionChanged(images);
            // Only this cell's tick changed, so only this cell is redrawn.
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the entity by equality from images and its path from imagePaths, then redraws all
     * cells.
     */
    public void onOptionDelete(ImageEntity entity) {
        images.remove(entity);
        imagePaths.remove(entity.path);
        notifyDataSetChanged();
    }

    /**
     * Drops only the first selected entity with this path, along with the path itself. path must
     * not be null.
     */
    public void onOptionDelete(String path) {
        for (int i = 0; i < images.size(); i++) {
            ImageEntity imageEntity = images.get(i);
            if (path.equals(imageEntity.path)) {
                images.remove(i);
                break;
            }
        }
        imagePaths.remove(path);
        notifyDataSetChanged();
    }

    public void setOnOptionDataListener(OnOptionDataListener listener) {
        this.onOptionDataListener = listener;
    }

    public interface OnOptionDataListener {
        void onAddPhotoClick();

        void onOptionSelectionChanged(List<ImageEntity> list);
    }

    class OptionHolder extends BaseHolder {
        private ImageView photoImage, optionView;

        public OptionHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_iv);
            optionView = (ImageView) itemView.findViewById(R.id.photo_option_iv);
        }
    }
}
