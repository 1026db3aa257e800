/*
 * Reads video rows from MediaStore through the ContentResolver and turns each into a VideoData
 * with buildVideoData. queryAllVideos walks every external video sorted by title, while
 * queryVideoByUri reads only the first row for one Uri. Both close their cursor after reading and
 * share the lazily created single instance.
 */
package dranodor.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

import modulebase.utile.helper.LogUtil;

import dranodor.ui.bean.VideoData;

/**
 * 扫描本地的视频文件
 */
public class VideoDataManager {

    private static VideoDataManager instance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static VideoDataManager getInstance() {
        if (instance == null)
            instance = new VideoDataManager();
        return instance;
    }

    /**
     * 从本地数据库中读取视频数据 并转成自定义类型
     */
    private VideoData buildVideoData(Cursor cursor) {
        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
        //视频路径
        String videoPath = "";
        // A column missing from the cursor (index -1) leaves the field as an empty string instead
        // of failing.
        int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        if (dataIndex != -1) {
            videoPath = cursor.getString(dataIndex);
        }

        LogUtil.log("-------",videoPath);
        //媒体文件路径
        String mediaPath = "";
        // mediaPath reads the same DATA column as videoPath, so both fields end up with the same
        // value.
        int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        if (index != -1) {
            mediaPath = cursor.getString(index);
        }
        //标题
        int titleIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
        String title = "";
        if (titleIndex != -1) {
            title = cursor.getString(titleIndex);
        }
        //视频大小
        int size = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
        // Size and duration stay strings, the type findByPathAndSize matches its Size and Duration
        // columns against.
        String videoSize = "";
        if (size != -1) {
            videoSize = cursor.getString(size);
        }

        //持续时间
        int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        String videoDuration = "";
        if (durationIndex != -1) {
            videoDuration = cursor.getString(durationIndex);
        }


        VideoData videoData = new VideoData();
        videoData.fileName = fileName;
        videoData.mediaPath = mediaPath;
        videoData.videoPath = videoPath;
        videoData.videoSize = videoSize;
        videoData.videoDuration = videoDuration;

        return videoData;
    }


    /**
     * 获取本地视频列表
     */
    public ArrayList<VideoData> queryAllVideos(Context context) {
        ArrayList<VideoData> videos = new ArrayList<>();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver videoResolver = context.getContentResolver();
        // A null projection returns every column, which buildVideoData then picks from by name.
        Cursor cursor = videoResolver.query(videoUri, null, null, null, MediaStore.Video.Media.TITLE);
        // A null cursor yields an empty list, never null.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            videos.add(buildVideoData(cursor));
        }
        cursor.close();
        return videos;

    }


    /**
     * 根据 Uri 查询资源
     *
     * @param uri 视频 Uri
     */
    public VideoData queryVideoByUri(Context context, Uri uri) {
        ContentResolver videoResolver = context.getContentResolver();
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor cursor = videoResolver.query(uri,projection,selection,selectionArgs,sortOrder);
        if (cursor == null) {
            return null;
        }
        // An empty result closes the cursor and returns null. Otherwise only the first row is
        // converted.
        if (!cursor.moveToNext()) {
            cursor.close();
            return null;
        }
        VideoData videoData = buildVideoData(cursor);
        cursor.close();
        return videoData;
    }

}
