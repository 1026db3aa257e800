/*
 * Shows attachment images in a RecyclerView. Each row loads its attaFileUrl into one ImageView,
 * and a default image resource is passed to the loader alongside the URL.
 */
package mplus.ui.adapter.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.utile.image.ImageLoader3;

import mplus.R;

public class PlusPicAdapter extends AbstractRecyclerAdapter<SysAttachment, PlusPicAdapter.PicHolder> {

    private Context context;

    public PlusPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the same list instance the adapter binds from, so a caller that modifies it changes
     * what the adapter shows and has to trigger a redraw itself.
     */
    public List<SysAttachment> getList(){
        return list;
    }
    @Override
    protected PicHolder onCreateHolder(ViewGroup parent, int viewType) {
        //加载Item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_pic_item, null);
        PicHolder holder = new PicHolder(view);
        return holder;
    }

    @Override
    protected void onCreateData(PicHolder holder, int position) {
        SysAttachment item = list.get(position);
        // R.mipmap.default_image is passed to ImageLoader3 together with the URL for each row.
        ImageLoader3.loadImage(context,item.attaFileUrl, R.mipmap.default_image,holder.imageView);
    }

    class PicHolder extends BaseHolder{

        private ImageView imageView;

        public PicHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.content_iv);
        }
    }
}
