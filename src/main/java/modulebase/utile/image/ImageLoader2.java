/*
 * Downloads an image URL into Glide's disk cache and reports the cached file through one callback.
 * loadImage uses the application context, so the request is not tied to any screen's lifecycle.
 */
package modulebase.utile.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import modulebase.ui.activity.BaseApplication;

/**
 * 下载图片到本地缓存文件，完成后回调：code 0 成功（带本地路径和文件），-1 失败
 */
public class ImageLoader2 {
    private static ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void loadImage(final String url, final ImageLoadCallback callback) {
        Glide.with(BaseApplication.appContext).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // Success: code 0 with the file's absolute path and the File itself.
                callback.onLoaded(0, resource.getAbsolutePath(), resource);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // Failure: code -1; path and file are null, and the exception is dropped.
                callback.onLoaded(-1, null, null);
            }
        });
    }

    public interface ImageLoadCallback {
        void onLoaded(int code, String localPath, File file);
    }
}
