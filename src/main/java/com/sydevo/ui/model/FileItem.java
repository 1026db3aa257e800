/*
 * Builds the album list for the picker from one MediaStore query sorted newest first. Each image
 * row becomes an ImageEntity that is added both to an all-images album and to the album for its
 * bucket id. Because rows arrive newest first, each album's cover is its newest image. Albums
 * follow the order of their newest image because the LinkedHashMap keeps first-seen order.
 */
package com.sydevo.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.sydevo.config.entity.ImageEntity;
import com.sydevo.res.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册（图片目录）：名称、张数、封面和其中的图片。load 通过 ContentResolver 读出设备上的图片。
 */
public class FileItem {
    public String id;
    public String name;
    public int size;
    public String coverPath;
    public List<ImageEntity> entities = new ArrayList<ImageEntity>();

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID
    };

    /**
     * 读出设备上的图片，新的在前。第一项是"全部图片"，其后每个目录一项，按目录中最新图片的先后排列。
     */
    public static List<FileItem> load(Context context) {
        FileItem all = new FileItem();
        all.name = context.getString(R.string.image_select_all);
        LinkedHashMap<String, FileItem> folders = new LinkedHashMap<String, FileItem>();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves only the all-images entry, so the list is never empty and index 0
        // always exists.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageEntity entity = new ImageEntity();
                entity.path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                entity.name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                entity.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                entity.id = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                entity.folderName = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                entity.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[5]));
                // SIZE is read as text to fit the String field.
                entity.size = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[6]));
                entity.folderId = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[7]));

                // Images are grouped by bucket id, not by name, so two folders with the same name
                // stay separate albums.
                FileItem folder = folders.get(entity.folderId);
                if (folder == null) {
                    folder = new FileItem();
                    folder.id = entity.folderId;
                    folder.name = entity.folderName;
                    folders.put(entity.folderId, folder);
                }
                folder.add(entity);
                all.add(entity);
            }
            cursor.close();
        }

        List<FileItem> list = new ArrayList<FileItem>();
        // The all-images album always comes first, even when no images were found.
        list.add(all);
        list.addAll(folders.values());
        return list;
    }

    private void add(ImageEntity entity) {
        // The first entity added becomes the cover; with the newest-first query that is the
        // album's newest image.
        if (entities.isEmpty()) {
            coverPath = entity.path;
        }
        entities.add(entity);
        // size follows the list length after every add.
        size = entities.size();
    }
}
