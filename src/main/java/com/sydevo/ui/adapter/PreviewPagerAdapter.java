/*
 * Backs the preview pager in two modes. Mode 1 pages over every entity and adds entities to or
 * removes them from the chosen list as the user toggles. Any other mode pages over the chosen list
 * only and flips each entity's selected flag, so pages stay in place and unticked entities are
 * filtered out when the result is read. selectedPaths mirrors the current choice for lookups and
 * the count, and the chosen list is the caller's own, changed in place in mode 1. Each page is a
 * zoomable PhotoImageView whose taps go to the optional listener.
 */
package com.sydevo.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sydevo.config.ConfigBuild;
import com.sydevo.config.entity.ImageEntity;
import com.sydevo.ui.widget.photo.PhotoAttacher.OnPhotoTapListener;
import com.sydevo.ui.widget.photo.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private Activity activity;

    // 原始的数据列表
    private List<ImageEntity> entities = new ArrayList<ImageEntity>();

    // 选中的数据列表
    private ArrayList<ImageEntity> selectedEntities = new ArrayList<ImageEntity>();

    // 便于比较
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    private int mode;

    public PreviewPagerAdapter(Activity activity, int mode, List<ImageEntity> entities, ArrayList<ImageEntity> selectedEntities) {
        this.activity = activity;
        this.mode = mode;
        this.entities = entities;
        this.selectedEntities = selectedEntities;
        for (int index = 0; index < selectedEntities.size(); index++) {
            selectedPaths.add(selectedEntities.get(index).path);
        }
    }

    /**
     * Picks the source list by mode, so in mode 1 positions index all entities and otherwise the
     * chosen list.
     */
    private ImageEntity getEntity(int position) {
        return mode == 1 ? entities.get(position) : selectedEntities.get(position);
    }

    /**
     * Mode 1 returns the live chosen list; other modes return a new list holding only the entities
     * whose selected flag is set.
     */
    public ArrayList<ImageEntity> getSelectedEntities() {
        if (mode == 1) {
            return selectedEntities;
        }

        // 在做预览界面中，需要对当前选择的进行筛选
        ArrayList<ImageEntity> targetList = new ArrayList<ImageEntity>();

        for (int index = 0; index < selectedEntities.size(); index++) {
            ImageEntity item = selectedEntities.get(index);
            if (item.selected) {
                targetList.add(item);
            }
        }
        return targetList;
    }

    public PhotoTapListener listener;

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
        ImageEntity item = getEntity(position);
        if (!item.enabled) {
            ConfigBuild.getInstance().displayEntity(activity, item);
            return false;
        }
        return true;
    }

    /**
     * Counts paths, so in mode 2 it falls as items are unticked while getCount stays the same; for
     * example, three chosen with one unticked gives 2 here and 3 pages.
     */
    public int getSelectedCount() {
        return selectedPaths.size();
    }

    public boolean isSelected(int position) {
        ImageEntity item = getEntity(position);
        return selectedPaths.contains(item.path);
    }

    /**
     * 触发项目的选中和反选
     *
     * @param position
     * @return
     */
    public boolean toggleSelection(int position) {
        // Returns the new state, true when the item is now chosen; a mode other than 1 or 2
        // changes nothing and returns true.
        boolean selected = false;
        switch (mode) {
            case 1: // 如果是多选
                ImageEntity entity = entities.get(position);
                String path = entity.path;
                selected = selectedPaths.contains(path);
                if (selected) {
                    // In mode 1, removal takes the entity out of both lists but leaves its
                    // selected flag as it was.
                    selectedPaths.remove(path);
                    for (int index = 0; index < selectedEntities.size(); ++index) {
                        if (path.equals(selectedEntities.get(index).path)) {
                            selectedEntities.remove(index);
                            break;
                        }
                    }
                } else {
                    entity.selected = true;
                    selectedEntities.add(entity);
                    selectedPaths.add(path);
                }
                break;
            case 2: // 如果是编辑状态
                entity = selectedEntities.get(position);
                path = entity.path;
                selected = selectedPaths.contains(path);
                if (selected) {
                    // Mode 2 keeps the entity in the list so its page stays; only its flag and
                    // path membership change.
                    entity.selected = false;
                    selectedPaths.remove(path);
                } else {
                    entity.selected = true;
                    selectedPaths.add(path);
                }
                break;
        }
        return !selected;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        if (mode == 1) {
            return entities.size();
        }

        return selectedEntities.size();
    }

    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        PhotoImageView imageView = new PhotoImageView(activity);
        ImageEntity entry = getEntity(position);
        String path = entry.path;

        ConfigBuild.getInstance().displayImage(activity, path, imageView);

        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {

            public void onPhotoTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onPhotoTap(view, x, y);
                }
            }

        });
        container.addView(imageView);
        return imageView;
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
