/*
 * Collects image-picker settings into one Configs object through chained setters and sub-config
 * objects, then starts the picker, preview-only or preview-delete screen with that object placed
 * in the Intent. One static builder is shared: sub-config build() calls and the adapters' image
 * display calls all go through getInstance(), so a chain should start with newInstance() or
 * getInstance() and finish before another newInstance() replaces it. Before launching,
 * openIncident settles the single-crop and multi-select flags and copies common bar values into
 * the crop and preview configs; the two preview openers only set the start position.
 */
package com.sydevo.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.sydevo.util.ActivityUtils;
import com.sydevo.config.entity.ImageEntity;
import com.sydevo.config.operation.ConfigBar;
import com.sydevo.config.operation.ConfigBarCommon;
import com.sydevo.config.operation.ConfigBarCrop;
import com.sydevo.config.operation.ConfigBarPreview;
import com.sydevo.config.operation.ConfigBuildMore;
import com.sydevo.config.operation.ConfigBuiledCrop;
import com.sydevo.ui.activity.IncidentActivity;
import com.sydevo.ui.activity.PreviewDeleteActivity;
import com.sydevo.ui.activity.PreviewOnlyActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigBuild implements Serializable{
    /**
     * Holds every setting that is sent to the launched screen; the image loader below stays
     * outside it and so is not part of the Intent.
     */
    private Configs configs = new Configs();
    private static ConfigBuild instance;
    private ImageLoader imageLoader;

    /**
     * Replaces the shared builder with a fresh one, so every later getInstance() caller loses the
     * settings from any earlier chain.
     */
    public static ConfigBuild newInstance() {
        instance = new ConfigBuild();
        return instance;
    }

    public static ConfigBuild getInstance() {
        if (instance == null) {
            instance = new ConfigBuild();
        }
        return instance;
    }

    /**
     * The adapters read this loader back through getInstance(), so it must be set on whichever
     * builder is current when images are shown.
     */
    public ConfigBuild setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public ConfigBuild setPaths(ArrayList<String> paths) {
        configs.paths = paths;
        return this;
    }

    public ConfigBuild setHideCheckBox(boolean hideCheckBox) {
        configs.hideCheckBox = hideCheckBox;
        return this;
    }

    public ConfigBuild setShowCamera(boolean showCamera) {
        configs.showCamera = showCamera;
        return this;
    }

    public ConfigBuild setEnableCompress(boolean enableCompress) {
        configs.enableCompress = enableCompress;
        return this;
    }


    /**
     * Each sub-config getter creates a new object and stores it in Configs, replacing any earlier
     * one; calling it twice loses the settings made on the first object.
     */
    public ConfigBar getBarConfig() {
        configs.barConfig = new ConfigBar();
        return configs.barConfig;
    }

    public ConfigBarCommon getCommonConfig() {
        configs.commonConfig = new ConfigBarCommon();
        return configs.commonConfig;
    }

    public ConfigBarCrop getCropConfig() {
        configs.cropConfig = new ConfigBarCrop();
        return configs.cropConfig;
    }

    public ConfigBarPreview getPreviewConfig() {
        configs.previewConfig = new ConfigBarPreview();
        return configs.previewConfig;
    }

    public ConfigBuildMore getMoreConfig() {
        configs.moreConfig = new ConfigBuildMore();
        return configs.moreConfig;
    }

    public ConfigBuiledCrop getBuiledCropConfig() {
        configs.builedCropConfig = new ConfigBuiledCrop();
        return configs.builedCropConfig;
    }


    public void openIncident(Activity activity) {
        // 如果设置了单选的图片裁剪，就表示是单选模式
        if (configs.builedCropConfig != null) {
            // A single-crop config wins over multi-select: even if getMoreConfig() was also
            // called, its settings are dropped and multi-select is turned off.
            configs.moreConfig = null;
            configs.moreEnabled = false;
            configs.cropEnabled = true;
        }


        // 如果设置了多选
        if (configs.moreConfig != null) {
            configs.moreEnabled = true;
        }

        // 注入公共配置信息
        if (configs.cropConfig != null) {
            // applyCommon fills only the fields that are still 0 or empty, so values set on the
            // crop or preview config itself are kept.
            configs.cropConfig.applyCommon(configs.commonConfig);
        }
        if (configs.previewConfig != null) {
            configs.previewConfig.applyCommon(configs.commonConfig);
        }


        ActivityUtils.attach(activity);
        Intent intent = new Intent(activity, IncidentActivity.class);
        Bundle bundle = new Bundle();
        // The screen reads the settings back under the key IMAGE_BUNDLE_BUILD_CONFIGS; any result
        // it sets arrives in the calling activity's onActivityResult with request code 200.
        bundle.putSerializable(ConfigBuild.IMAGE_BUNDLE_BUILD_CONFIGS, configs);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Unlike openIncident, this sets no flags and copies no common values; position picks the
     * image shown first.
     */
    public void openPreviewOnly(Activity activity, int position) {
        configs.position = position;
        ActivityUtils.attach(activity);
        Intent intent = new Intent(activity, PreviewOnlyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConfigBuild.IMAGE_BUNDLE_BUILD_CONFIGS, configs);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    public void openPreviewDelete(Activity activity, int position) {
        configs.position = position;
        ActivityUtils.attach(activity);
        Intent intent = new Intent(activity, PreviewDeleteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConfigBuild.IMAGE_BUNDLE_BUILD_CONFIGS, configs);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }


    /**
     * With no loader set, both display methods return without doing anything.
     */
    public void displayEntity(Context context, ImageEntity entry) {
        if (imageLoader == null) {
            return;
        }

        imageLoader.displayEntity(context, entry);
    }

    public void displayImage(Context activity, String path, ImageView imageView) {
        if (imageLoader == null) {
            return;
        }

        imageLoader.displayImage(activity, path, imageView);
    }

    //-----------------------------参数定义-----------------------------//

    /**
     * 请求选图
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 200;

    public static final String IMAGE_BUNDLE_BUILD_CONFIGS = "config";
}
