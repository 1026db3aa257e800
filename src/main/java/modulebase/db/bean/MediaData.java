/*
 * Plain entity for the MEDIA_DATA table. Its fields are public, and MediaDataDao reads and writes
 * them directly. The full constructor takes the columns in table order, and the DAO calls it when
 * it reads a row. The empty constructor builds a blank record with isShow set to 0.
 */
package modulebase.db.bean;

import java.util.Date;

/**
 * 本地媒体文件记录（表 MEDIA_DATA），MediaDataHelper 按路径、时长、大小或关键字查找。
 */
public class MediaData {
    /**
     * id is a boxed Long, so null means the record has not been inserted yet. The DAO fills it in
     * from the new row id after an insert.
     */
    public Long id;
    public String localPath;//本地路径
    public String duration;//时长
    public String size;//大小
    public String keyword;//关键字
    public int isShow;//1 显示
    public String title;//标题
    public String tag;
    public Date createTime;
    public Date updateTime;

    public MediaData() {
    }

    public MediaData(Long id, String localPath, String duration, String size, String keyword,
            int isShow, String title, String tag, Date createTime, Date updateTime) {
        this.id = id;
        this.localPath = localPath;
        this.duration = duration;
        this.size = size;
        this.keyword = keyword;
        this.isShow = isShow;
        this.title = title;
        this.tag = tag;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }
}
