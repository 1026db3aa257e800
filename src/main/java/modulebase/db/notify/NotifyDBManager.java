/*
 * Stores push notifications in a local greenDAO table and reads them back by key or by highest id.
 * Every public method first calls ensureDao, which fetches the NotifyBeanDao from the shared
 * AppDbHelper session once and keeps it in a static field, so all callers share one DAO. showByKey
 * is the consuming path: it removes the stored rows for a key and hands the first row's content to
 * the application's onStatusChanged.
 */
package modulebase.db.notify;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import modulebase.db.AppDbHelper;
import modulebase.db.dao.NotifyBeanDao;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.helper.LogUtil;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

public class NotifyDBManager extends AppDbHelper {

    /**
     * Null until the first ensureDao call, then reused for the life of the process.
     */
    private static NotifyBeanDao notifyBeanDao;

    /**
     * 根据key查询通知消息
     */
    public static NotifyBean findByKey(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        ensureDao();
        // Returns only the first matching row; duplicate rows under one key are ignored here,
        // though showByKey removes them all.
        QueryBuilder<NotifyBean> qb = notifyBeanDao.queryBuilder();
        qb.where(NotifyBeanDao.Properties.Key.eq(key));
        List<NotifyBean> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据key取出通知，删除该通知并交给Application处理。
     */
    public static void showByKey(Context context, String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // In the test environment the rows are left in place and nothing is delivered.
        if (AppConfig.getInstance().isTestEnv()) {
            return;
        }

        ensureDao();
        QueryBuilder<NotifyBean> qb = notifyBeanDao.queryBuilder();
        List<NotifyBean> list = qb.where(NotifyBeanDao.Properties.Key.eq(key)).list();
        if (list.isEmpty()) {
            return;
        }
        // Every row of the key is deleted before the application is notified of the first, so a
        // key is delivered at most once.
        notifyBeanDao.deleteInTx(list);
        ((BaseApplication) context.getApplicationContext()).onStatusChanged(context, list.get(0).content);
    }

    /**
     * 保存通知内容
     */
    public static void saveNotify(NotifyBean bean) {
        ensureDao();
        notifyBeanDao.insert(bean);
    }

    /**
     * 获取本地最大的通知id
     */
    public static int getMaxId() {
        ensureDao();
        QueryBuilder<NotifyBean> qb = notifyBeanDao.queryBuilder();
        // Loads every row sorted by NotifyId descending and takes the head, so the cost grows with
        // the table; rows with ids 3, 9, 5 give 9, and an empty table gives 0.
        List<NotifyBean> list = qb.orderDesc(new Property[]{NotifyBeanDao.Properties.NotifyId}).list();
        int maxId = 0;
        if (list != null && list.size() > 0) {
            maxId = list.get(0).getNotifyId();
        }
        LogUtil.log("NotifyDBManager", "最大的通知id：" + maxId);
        return maxId;
    }

    /**
     * 清空通知表消息
     */
    public static void clearAll() {
        ensureDao();
        notifyBeanDao.deleteAll();
    }

    private static void ensureDao() {
        if (notifyBeanDao != null) {
            return;
        }
        notifyBeanDao = getInstance().getDaoSession().getNotifyBeanDao();
    }
}
