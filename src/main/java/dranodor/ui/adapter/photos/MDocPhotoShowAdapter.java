/*
 * Shows the chosen images in a list where each cell has a delete button. Deletions are reported
 * through OnShowDataListener. onOptionDelete removes an item by path from the adapter's own list,
 * while a delete tap only reports the entity and redraws.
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

import modulebase.utile.image.ImageLoader3;
import dranodor.R;

public class MDocPhotoShowAdapter extends AbstractRecyclerAdapter<ImageEntity, MDocPhotoShowAdapter.ShowHolder> {
    private Context context;
    /**
     * Must be set before a delete tap or a matching onOptionDelete call, since both call it
     * without a null check.
     */
    private OnShowDataListener onShowDataListener;

    public MDocPhotoShowAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreateData(ShowHolder holder, int position) {
        ImageEntity item = list.get(position);
        holder.photoImage.setOnClickListener(new com.list.library.adapter.recycler.BaseRecyclerAdapter.ViewClickListener(position));
        holder.deleteView.setOnClickListener(new com.list.library.adapter.recycler.BaseRecyclerAdapter.ViewClickListener(position));
        // Every cell, position 0 included, loads its image from the entity's path. There is no
        // camera tile here, unlike the option grid.
        ImageLoader3.loadImage(context, item.path, holder.photoImage);
    }

    @Override
    protected ShowHolder onCreateHolder(ViewGroup group, int position) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.mdoc_item_photo_show, null);
        return new ShowHolder(view);
    }

    /**
     * Removes the first item whose path equals url and reports it to the listener. If none match,
     * nothing is reported, but all cells still redraw. url must not be null.
     */
    public void onOptionDelete(String url) {
        for (int i = 0; i < list.size(); i++) {
            ImageEntity entity = list.get(i);
            if (url.equals(entity.path)) {
                list.remove(i);
                onShowDataListener.onPhotoDeleted(entity);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view, int position, int index) {
        int id = view.getId();
        if (id == R.id.photo_option_iv) {
        } else if (id == R.id.photo_delete_iv) {
            // The entity is not removed from list here. Any removal is left to the listener before
            // notifyDataSetChanged redraws.
            ImageEntity entity = list.get(position);
            onShowDataListener.onPhotoDeleted(entity);
            notifyDataSetChanged();
        }
    }

    public void setOnShowDataListener(OnShowDataListener listener) {
        this.onShowDataListener = listener;
    }

    public interface OnShowDataListener {

        void onPhotoDeleted(ImageEntity item);
    }

    class ShowHolder extends BaseHolder {
        private ImageView photoImage, deleteView;

        public ShowHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_iv);
            deleteView = (ImageView) itemView.findViewById(R.id.photo_delete_iv);
        }
    }
}
