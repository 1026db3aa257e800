package dranodor.db;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import modulebase.db.AppDbHelper;
import modulebase.db.bean.MediaData;
import modulebase.db.dao.MediaDataDao;
import modulebase.utile.helper.LogUtil;

import org.greenrobot.greendao.c.i;

import com.util.json.GsonUtil;

public class MediaDataHelper extends AppDbHelper {
    private static MediaDataDao dao;

    /**
     * 通过关键字查询
     */
    public static List<MediaData> queryByKeyword(String keyword) {
        // An empty or null keyword keeps the no-argument Keyword condition. Any other keyword is
        // passed as given.
        i isEqual = MediaDataDao.Properties.Keyword.a();
        if (!TextUtils.isEmpty(keyword)) {
            isEqual = MediaDataDao.Properties.Keyword.a((Object) keyword);
        }
        // IsShow is always given 1, whatever the keyword.
        i isShow = MediaDataDao.Properties.IsShow.a(1);
        return getDao().h().a(isEqual, isShow).b(MediaDataDao.Properties.UpdateTime).c();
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
        i isEqual = MediaDataDao.Properties.LocalPath.a((Object) videoPath);
        i singleEnough = MediaDataDao.Properties.Duration.a((Object) videoDuration);
        i singleSize = MediaDataDao.Properties.Size.a((Object) videoSize);
        // Path, duration and size are all compared as strings. With several matches the first is
        // returned, and with none the result is null.
        List<MediaData> dataList = getDao().h().a(isEqual, singleEnough, singleSize).c();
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

        MediaData data = getDao().h().a(MediaDataDao.Properties.LocalPath.a((Object) path)).a().c();
        // A path with no row is ignored silently.
        if (data == null)
            return;
        data.title = title;
        data.updateTime = new Date();
        getDao().f(data);
        LogUtil.log("========", GsonUtil.toJson(data));
    }

    /**
     * 新增媒体文件到数据库
     *
     * @param mediaData 媒体文件信息
     */
    public static void saveMediaData(MediaData mediaData) {
        // createTime and updateTime share one Date object. Assign a new Date rather than mutating
        // either, as the update methods do.
        mediaData.createTime = new Date();
        mediaData.updateTime = mediaData.createTime;
        getDao().b(mediaData);
    }

    /**
     * 修改tag
     */
    public static MediaData updateTag(String localPath, String tag) {
        MediaData data = getDao().h().a(MediaDataDao.Properties.LocalPath.a((Object) localPath)).a().c();
        // Returns null when no row has this path; otherwise it returns the updated row.
        if (data == null)
            return null;

        data.tag = tag;
        data.updateTime = new Date();

        getDao().f(data);
        return data;
    }


    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        getDao().h().a(MediaDataDao.Properties.LocalPath.a((Object) "")).b().b();
    }

    public static void deleteByPath(String path) {
        MediaData mediaData = getDao().h().a(MediaDataDao.Properties.LocalPath.a((Object) path)).a().c();
        if (mediaData == null)
            return;
        getDao().d(mediaData);
    }


    /**
     * The DAO is created from a new session on first use and cached statically for every later
     * call.
     */
    private static MediaDataDao getDao() {
        if (dao == null) {
            dao = getDaoMaster().newSession().getMediaDataDao();
        }
        return dao;
    }
}
