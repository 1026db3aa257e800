package com.sydevo.config.entity;

import java.io.Serializable;

/**
 * 一张图片：媒体库里的一条记录，或调用者传入的一个地址。选图结果以 ArrayList 放在 "result" 里返回。
 */
public class ImageEntity implements Serializable {
    // 图片地址
    public String path;
    // 压缩后（或重新保存后）的地址
    public String compressPath;
    // 为 false 时不能取消、删除，点击交给 ImageLoader.displayEntity
    public boolean enabled = true;
    // 是否选中
    public boolean selected;

    // 以下为媒体库字段
    public String id;
    public String name;
    public String size;
    public long dateAdded;
    public String folderId;
    public String folderName;
    public String mimeType;
    public double longitude;
}
