/*
 * Static helpers that show an image from a URL or local path in an ImageView through Glide.
 */
package modulebase.utile.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片显示（Glide）：地址可为网络地址或本地路径，defaultRes 为加载中和失败时的图
 */
public class ImageLoader3 {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, int defaultRes, ImageView imageView) {
        // One resource serves both as the placeholder while loading and as the error image.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }
}
