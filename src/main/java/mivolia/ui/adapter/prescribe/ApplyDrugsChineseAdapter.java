/*
 * Shows a list of image URLs and opens a preview on tap. Each bound row loads its URL into the
 * holder's ImageView, with a default placeholder, and attaches a listener that passes the whole
 * list and the tapped index to an ImageSelectManager. That manager is created once per adapter
 * from the same Activity that is used for loading.
 */
package mivolia.ui.adapter.prescribe;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;

import mivolia.R;
import modulebase.utile.image.ImageLoader3;
import modulebase.utile.photo.ImageSelectManager;

public class ApplyDrugsChineseAdapter extends AbstractRecyclerAdapter<String,ApplyDrugsChineseAdapter.ImageHolder> {

    private ImageSelectManager imageSelectManager;

    private Activity activity;

    public ApplyDrugsChineseAdapter(Activity activity) {
        this.activity = activity;
        imageSelectManager=new ImageSelectManager(activity);
    }

    @Override
    protected void onCreateData(ImageHolder holder, final int position) {
        String url=list.get(position);
        ImageLoader3.loadImage(activity,url, mpat.R.drawable.default_image,holder.imageView);
        // A new listener is attached at every bind, so the position it carries matches the index
        // of the row's latest bind.
        holder.imageView.setOnClickListener(new ImageClickListener(position));
    }


    @Override
    protected ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_look_application,null);
        return new ImageHolder(view);
    }

    public class ImageClickListener implements View.OnClickListener{

        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The cast needs the adapter's list to be an ArrayList at runtime. The preview is
            // given every URL together with the tapped index.
            imageSelectManager.showPreview((ArrayList<String>)list,position);
        }
    }

    class ImageHolder extends BaseHolder{

        private ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView=(ImageView) itemView.findViewById(R.id.record_item_iv);
        }
    }
}
