/*
 * Shows a record's attachment images as thumbnails, loading each from its attachment file URL.
 * Tapping a thumbnail gathers the URLs of every attachment in list order and passes them, with the
 * tapped position, to the ImageSelectManager supplied at construction for a preview.
 */
package mpat.ui.adapter.pat.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.image.ImageLoader3;
import modulebase.utile.photo.ImageSelectManager;
import mpat.R;

public class PatRecordImageApater extends AbstractRecyclerAdapter<AttaRes, PatRecordImageApater.RecordImageHolder> {
    private Context context;
    /**
     * Supplied by the owner; PatRecordsAdapter passes the same instance to the image grid of every
     * record row.
     */
    ImageSelectManager imageSelectManager;

    public PatRecordImageApater(Context context, ImageSelectManager imageSelectManager) {
        super();
        this.context = context;
        this.imageSelectManager = imageSelectManager;
    }

    @Override
    protected void onCreateData(RecordImageHolder recordImageHolder, final int position) {
        AttaRes string = list.get(position);
        // Loads the attachment's file URL into the thumbnail, passing default_image to the loader
        // as the default drawable.
        ImageLoader3.loadImage(context, string.attaFileUrl, R.drawable.default_image, recordImageHolder.imageView);
    }

    @Override
    protected RecordImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters declared on the item layout's root are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_record_image, null);
        return new RecordImageHolder(view);
    }

    @Override
    public void onItemViewClick(View view, int postion) {
        AttaRes string = list.get(postion);

        // This local list shadows the adapter field, which is why the loop reads this.list. Every
        // URL is collected so the tapped position still indexes the same image: tapping the third
        // of five thumbnails passes five URLs and index 2.
        ArrayList<String> list = new ArrayList<>();
        for (AttaRes attaRes : this.list) {
            list.add(attaRes.attaFileUrl);
        }
        imageSelectManager.showPreview(list, postion);
    }

    class RecordImageHolder extends BaseHolder {
        private ImageView imageView;

        public RecordImageHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.record_item_iv);
        }
    }
}
