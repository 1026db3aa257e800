/*
 * Shows one photo with an editable description of up to 50 characters and 5 lines. getDescription
 * returns the stored description until the editor exists, and the editor text after that, so
 * callers can ask before or after the views are built.
 */
package dranodor.ui.articles;

import android.content.Context;
import android.widget.ImageView;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.image.ImageLoader3;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;

public class PhotoEditPage extends MBaseViewPage{

    private MDocPhotosRes photosRes;
    private MaxEditextLayout editLayout;
    private ImageView photoIv;

    public PhotoEditPage(Context context, MDocPhotosRes photosRes) {
        super(context);
        this.photosRes=photosRes;
    }

    public String getDescription(){
        if (editLayout==null){
            return photosRes.description;
        }
        return editLayout.getText();
    }

    @Override
    public void onInitData() {
        // Loads into photoIv, which onViewCreated binds, and shows default_image until the photo
        // loads.
        ImageLoader3.loadImage(context,photosRes.getPhotoPath(), R.drawable.default_image,photoIv);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_photo);

        editLayout= (MaxEditextLayout) findViewById(R.id.max_editext);
        editLayout.getEditText().setBackgroundColor(0xfff1f1f1);
        editLayout.setColor(0xff333333);
        editLayout.setHintColor(0xff333333);
        editLayout.setMaxLength(50);
        editLayout.setMaxLines(5);
        editLayout.setHintText("");

        // Seeds the editor with the current description, so getDescription still returns it until
        // the user edits it.
        editLayout.setText(photosRes.description);

        photoIv= (ImageView) findViewById(R.id.photo_iv);
    }
}
