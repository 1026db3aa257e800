/*
 * Pages through a list of image entities, one zoomable PhotoImageView per page loaded through the
 * shared ConfigBuild loader, and passes photo taps to an optional listener. canSelect reports
 * whether a page's entity is enabled and, if it is not, hands the entity to the loader's
 * displayEntity. Removing an item changes the caller's list, because the constructor keeps that
 * list itself.
 */
package com.sydevo.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sydevo.config.ConfigBuild;
import com.sydevo.config.entity.ImageEntity;
import com.sydevo.ui.widget.photo.PhotoAttacher.OnPhotoTapListener;
import com.sydevo.ui.widget.photo.PhotoImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    // 上下文对象
    private Context context;

    private ArrayList<ImageEntity> entities = new ArrayList<ImageEntity>();

    class PhotoTapCallback implements OnPhotoTapListener {
        public void onPhotoTap(View view, float x, float y) {
            // The listener is read at tap time, so one set after the pages exist still receives
            // taps.
            if (listener == null) {
                return;
            }
            listener.onPhotoTap(view, x, y);
        }
    }

    public PhotoTapListener listener;

    public ImagePagerAdapter(Context context, ArrayList<ImageEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public ArrayList<ImageEntity> getEntities() {
        return entities;
    }

    public void setListener(PhotoTapListener listener) {
        this.listener = listener;
    }

    /**
     * 是否可以被点击
     *
     * @param position
     * @return
     */
    public boolean canSelect(int position) {
        ImageEntity item = entities.get(position);
        if (!item.enabled) {
            ConfigBuild.getInstance().displayEntity(context, item);
            return false;
        }
        return true;
    }

    public void removeItem(int position) {
        entities.remove(position);
        notifyDataSetChanged();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return entities.size();
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the pages
        // after a removed item show their new entities.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        PhotoImageView imageView = new PhotoImageView(context);
        ImageEntity entry = entities.get(position);
        ConfigBuild.getInstance().displayImage(context, entry.path, imageView);

        imageView.setOnPhotoTapListener(new PhotoTapCallback());
        container.addView(imageView);
        return imageView;
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object is the view itself, so an identity check is the match.
        return arg0 == arg1;
    }

}
