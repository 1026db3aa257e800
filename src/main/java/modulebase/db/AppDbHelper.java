package modulebase.db;

import org.greenrobot.greendao.database.Database;

import modulebase.db.dao.DaoMaster;
import modulebase.db.dao.DaoSession;
import modulebase.ui.activity.BaseApplication;

/**
 * 本地数据库：打开一次，所有表共用同一个 DaoSession。
 * The table helpers (NewMsgHelper, NotifyDBManager, DrugUsageDb…) extend this class.
 */
public class AppDbHelper {

    private static final String DB_NAME = "app_data.db";

    private static AppDbHelper instance;

    private DaoSession daoSession;

    public static synchronized AppDbHelper getInstance() {
        if (instance == null) {
            instance = new AppDbHelper();
        }
        return instance;
    }

    /**
     * Opens the database on first use with the application context; later calls reuse the session.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.appContext, DB_NAME, null);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }
}
