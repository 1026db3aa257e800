/*
 * Lays out images as rows of square cells. setImages clears old children, then starts a new
 * horizontal row every column items. Each cell is an ImageView sized to the screen width minus
 * this view's padding, divided by column, and the URL is loaded into it. When preview is set,
 * tapping a cell opens ImageSelectManager's preview at that cell's index in the full list.
 */
package modulebase.ui.view.images;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import modulebase.utile.image.ImageLoader3;
import modulebase.utile.photo.ImageSelectManager;

/**
 * 九宫格图片：每行 column 张，点击可预览大图
 */
public class ImagesLayout extends LinearLayout {

    public ImagesLayout(Context context) {
        this(context, null);
    }

    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param column  每行张数
     * @param preview 点击是否预览
     */
    public void setImages(final Activity activity, final ArrayList<String> urls, int column, boolean preview) {
        removeAllViews();
        // Uses the screen width, not this view's width, so outer margins are not subtracted: a
        // 1080 px screen with 30 px padding on each side and 3 columns gives 340 px cells. column
        // must be above 0, since it is a divisor.
        int size = (getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / column;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Index 0 always opens a row, so row is set before the first addView; 7 images in 3
            // columns give rows of 3, 3 and 1.
            if (i % column == 0) {
                row = new LinearLayout(activity);
                addView(row);
            }
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 4 px padding lies inside the cell size, so the picture is drawn at size minus 8.
            iv.setPadding(4, 4, 4, 4);
            row.addView(iv, new LayoutParams(size, size));
            ImageLoader3.loadImage(activity, urls.get(i), iv);
            if (!preview) {
                continue;
            }
            // Copied into a final local for the listener, because the loop counter keeps changing.
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImageSelectManager(activity).showPreview(urls, index);
                }
            });
        }
    }
}
