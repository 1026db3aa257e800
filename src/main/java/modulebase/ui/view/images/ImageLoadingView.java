/*
 * Stacks three children in a RelativeLayout: a center-cropped image filling the view, a
 * translucent mask and a centered spinner. They are added in that order, so later ones draw over
 * earlier ones. startLoading and stopLoading show or hide the mask and spinner together and set
 * the flag that isUploading reports. The flag is only bookkeeping and starts or stops no upload.
 */
package modulebase.ui.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 上传中的图片：图片上盖一层遮罩和转圈
 */
public class ImageLoadingView extends RelativeLayout {

    private ImageView imageView;
    private View loadingView;
    private ProgressBar progressBar;
    /**
     * True between startLoading and stopLoading; false at creation.
     */
    private boolean uploading;

    public ImageLoadingView(Context context) {
        this(context, null);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new View(context);
        // Black at partial alpha, so the image shows through the mask; setLoadingBackgroundId
        // replaces it.
        loadingView.setBackgroundColor(0x66000000);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the parent whatever the image's size.
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * 遮罩的背景
     */
    public void setLoadingBackgroundId(int resId) {
        loadingView.setBackgroundResource(resId);
    }

    public void startLoading() {
        uploading = true;
        loadingView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        uploading = false;
        loadingView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public boolean isUploading() {
        return uploading;
    }
}
