/*
 * Loader callbacks that query every image in external MediaStore storage, newest DATE_ADDED first,
 * copy each row into an ImageEntity and hand the full list to an OnLoadingListener. The owner
 * passes this object to a LoaderManager and must set the listener before a load finishes, because
 * onLoadFinished calls it directly.
 */
package dranodor.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.sydevo.config.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片查询管理类
 */
public class PhotosSystemDBManager implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ALL = 0;
    public Context context;
    private OnLoadingListener onLoadingListener;

    public PhotosSystemDBManager(Context context) {
        this.context = context;
    }

    /**
     * The column order matters: readCursor and the sort clause pick columns by their index here,
     * with index 2 being DATE_ADDED.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,//图片路径
            MediaStore.Images.Media.DISPLAY_NAME,//名称

            MediaStore.Images.Media.DATE_ADDED,//time
            MediaStore.Images.Media._ID,//图片id
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,//目录名称

            MediaStore.Images.Media.MIME_TYPE, //类型
            MediaStore.Images.Media.SIZE,//大小
            MediaStore.Images.Media.BUCKET_ID,//目录id
            MediaStore.Images.Media.LONGITUDE //经度
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id is ignored, so every loader id runs the same query with no selection, which means
        // all images.
        return new CursorLoader(context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION,
                null,
                null,
                IMAGE_PROJECTION[2] + " DESC"
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor is reported as dataValid false with a null list, while an empty cursor
        // gives true with an empty list.
        if (cursor == null) {
            //数据有误 null
            onLoadingListener.onResult(false, null);
            return;
        }

        List<ImageEntity> photosItems = new ArrayList<>();

        while (cursor.moveToNext()) {
            photosItems.add(readCursor(cursor));
        }
        cursor.close();
        onLoadingListener.onResult(true, photosItems);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Reads the cursor's current row, and getColumnIndexOrThrow throws IllegalArgumentException if
     * a projected column is missing. Size and id come back as strings, dateAdded as a long and
     * longitude as a double.
     */
    private ImageEntity readCursor(Cursor cursor) {
        ImageEntity item = new ImageEntity();

        item.path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
        item.name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));

        item.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
        item.id = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
        item.folderName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));

        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
        item.size = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
        item.folderId = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[7]));
        item.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[8]));


        return item;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public interface OnLoadingListener {
        void onResult(boolean dataValid, List<ImageEntity> items);
    }
}
