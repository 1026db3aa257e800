/*
 * Static greenDAO helpers for the MediaData table: list visible rows by keyword, find one row by
 * local path, duration and size, change a row's title or tag, insert, and delete. Every call
 * reaches the table through getDao(), which caches the DAO from the shared session on first use.
 * Inserts stamp createTime and updateTime, and the title and tag updates refresh updateTime.
 * queryByKeyword sorts on updateTime in descending order, so the most recently changed rows come
 * first.
 */
package dranodor.db;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import modulebase.db.AppDbHelper;
import modulebase.db.bean.MediaData;
import modulebase.db.dao.MediaDataDao;
import modulebase.utile.helper.LogUtil;

import org.greenrobot.greendao.query.WhereCondition;

import com.tool.json.GsonUtil;

public class MediaDataHelper extends AppDbHelper {
    private static MediaDataDao dao;

    /**
     * 通过关键字查询
     */
    public static List<MediaData> queryByKeyword(String keyword) {
        // An empty or null keyword keeps the Keyword IS NULL condition. Any other keyword is
        // passed as given.
        WhereCondition isEqual = MediaDataDao.Properties.Keyword.isNull();
        if (!TextUtils.isEmpty(keyword)) {
            isEqual = MediaDataDao.Properties.Keyword.eq(keyword);
        }
        // Only rows whose IsShow equals 1 are listed, whatever the keyword.
        WhereCondition isShow = MediaDataDao.Properties.IsShow.eq(1);
        return getDao().queryBuilder().where(isEqual, isShow).orderDesc(MediaDataDao.Properties.UpdateTime).list();
    }

    /**
     * 通过视频路径和视频长度查询
     *
     * @param videoPath     视频路径
     * @param videoDuration 视频时长
     * @param videoSize     视频大小
     */
    public static MediaData findByPathAndSize(String videoPath, String videoDuration, String videoSize) {
        LogUtil.log("查", "videoPath:" + videoPath + " " + videoDuration
                + " videoSize:" + videoSize);
        WhereCondition isEqual = MediaDataDao.Properties.LocalPath.eq(videoPath);
        WhereCondition singleEnough = MediaDataDao.Properties.Duration.eq(videoDuration);
        WhereCondition singleSize = MediaDataDao.Properties.Size.eq(videoSize);
        // All three conditions must hold, and duration and size are matched as strings, so a row
        // saved with "1200" is not found by "1200.0".
        List<MediaData> dataList = getDao().queryBuilder().where(isEqual, singleEnough, singleSize).list();
        // With several matches the first row of the unordered result wins, and with none the
        // caller gets null.
        if (dataList.size() > 0)
            return dataList.get(0);
        return null;
    }

    /**
     * 修改数据库文件 根据路径
     *
     * @param path  路径
     * @param title 标题
     */
    public static void updateTitle(String path, String title) {

        // unique() returns null when no row has this path and throws if more than one does.
        MediaData data = getDao().queryBuilder().where(MediaDataDao.Properties.LocalPath.eq(path)).build().unique();
        if (data == null)
            return;
        data.title = title;
        // The new updateTime moves the row to the front of queryByKeyword's listing.
        data.updateTime = new Date();
        getDao().update(data);
        LogUtil.log("========", GsonUtil.toJson(data));
    }

    /**
     * 新增媒体文件到数据库
     *
     * @param mediaData 媒体文件信息
     */
    public static void saveMediaData(MediaData mediaData) {
        mediaData.createTime = new Date();
        // Both timestamps point to the same Date, so a new row starts with equal creation and
        // update times.
        mediaData.updateTime = mediaData.createTime;
        getDao().insert(mediaData);
    }

    /**
     * 修改tag
     */
    public static MediaData updateTag(String localPath, String tag) {
        // Returns the updated entity, or null without writing when no row has the path.
        MediaData data = getDao().queryBuilder().where(MediaDataDao.Properties.LocalPath.eq(localPath)).build().unique();
        if (data == null)
            return null;

        data.tag = tag;
        data.updateTime = new Date();

        getDao().update(data);
        return data;
    }


    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * Removes the single row with this path. A missing path is a no-op, and duplicate paths make
     * unique() throw.
     */
    public static void deleteByPath(String path) {
        MediaData mediaData = getDao().queryBuilder().where(MediaDataDao.Properties.LocalPath.eq(path)).build().unique();
        if (mediaData == null)
            return;
        getDao().delete(mediaData);
    }


    /**
     * The DAO is taken from the shared session on first use and cached statically for every later
     * call.
     */
    private static MediaDataDao getDao() {
        if (dao == null) {
            dao = getInstance().getDaoSession().getMediaDataDao();
        }
        return dao;
    }
}
