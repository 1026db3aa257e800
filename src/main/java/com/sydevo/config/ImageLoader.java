package com.sydevo.config;

import android.content.Context;
import android.widget.ImageView;

import com.sydevo.config.entity.ImageEntity;

/**
 * 图片加载，由使用者实现（选图、预览界面都通过它显示图片）
 */
public interface ImageLoader {

    /**
     * 把 path 的图片显示到 imageView
     */
    void displayImage(Context context, String path, ImageView imageView);

    /**
     * 点击不可选（enabled 为 false）的图片时调用
     */
    void displayEntity(Context context, ImageEntity entity);
}
