/*
 * Carries every picker setting from the builder to the launched screens as one Serializable
 * object, and turns the plain path list into image entities.
 */
package com.sydevo.config;

import android.text.TextUtils;

import com.sydevo.config.entity.ImageEntity;
import com.sydevo.config.operation.ConfigBar;
import com.sydevo.config.operation.ConfigBarCommon;
import com.sydevo.config.operation.ConfigBarCrop;
import com.sydevo.config.operation.ConfigBarPreview;
import com.sydevo.config.operation.ConfigBuildMore;
import com.sydevo.config.operation.ConfigBuiledCrop;

import java.io.Serializable;
import java.util.ArrayList;

public class Configs implements Serializable{

    public Configs() {

    }

    public String cacheDir = "/temp/pictures";

    // 已选图片实体，图片地址会追加到这里
    public ArrayList<ImageEntity> entities;

    // 图片地址
    public ArrayList<String> paths;

    // 显示特定图片
    public int position;

    // 是否显示相机
    public boolean showCamera;

    // 是否开启启动压缩
    public boolean enableCompress;

    // 是否隐藏照片上的选择框
    public boolean hideCheckBox;

    // 是否可以多选图片
    public boolean moreEnabled;

    // 控制是否可以裁剪图片
    public boolean cropEnabled;

    // 公共部分配置
    public ConfigBar barConfig;

    // 公共部分配置
    public ConfigBarCommon commonConfig;

    // 多选界面配置
    public ConfigBuildMore moreConfig;

    // 单选界面配置
    public ConfigBuiledCrop builedCropConfig;

    // 裁剪界面配置
    public ConfigBarCrop cropConfig;

    // 预览界面配置
    public ConfigBarPreview previewConfig;

    /**
     * Each call adds one new entity for each non-empty path without clearing entities first, so
     * the result also keeps entities added earlier; for example, paths a, empty, b on an empty
     * list give entities for a and b.
     */
    public ArrayList<ImageEntity> getImageEntities() {
        if (entities == null) {
            entities = new ArrayList<ImageEntity>();
        }

        // Without paths, the list is returned as it is, created empty if it was null.
        if (paths == null) {
            return entities;
        }

        for (int index = 0; index < paths.size(); ++index) {
            String path = paths.get(index);
            ImageEntity entity = new ImageEntity();
            entity.path = path;
            // 原选中的地址不包括地址为空的
            if (!TextUtils.isEmpty(path)) {
                entities.add(entity);
            }
        }
        return entities;
    }
}
