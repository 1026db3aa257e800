/*
 * Holds one instance of each of the eight DAOs for a single unit of work over the database. The
 * constructor copies each DAO's config from the map built by DaoMaster and gives the copy its own
 * identity scope of the requested type. It then builds the DAO on that copy and registers the DAO
 * under its entity class, so the generic session methods can route an entity to the right table.
 * Each getter returns that same DAO instance for the whole life of the session.
 */
package modulebase.db.dao;

import java.util.Map;

import modulebase.db.bean.ChatRecord;
import modulebase.db.bean.MediaData;
import modulebase.db.bean.MsgListBean;
import modulebase.db.bean.NewMsgBean;
import modulebase.db.bean.PageInfo;
import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.bean.TabDrugUsage;
import modulebase.db.notify.NotifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig mediaDataConfig;
    private final DaoConfig tabDrugFrequencyConfig;
    private final DaoConfig tabDrugUsageConfig;
    private final DaoConfig tableChatLastConfig;
    private final DaoConfig tableNewMsgConfig;
    private final DaoConfig tablePatDetailsConfig;
    private final DaoConfig tabPatGroupConfig;
    private final DaoConfig notifyBeanConfig;

    private final MediaDataDao mediaDataDao;
    private final TabDrugFrequencyDao tabDrugFrequencyDao;
    private final TabDrugUsageDao tabDrugUsageDao;
    private final TableChatLastDao tableChatLastDao;
    private final TableNewMsgDao tableNewMsgDao;
    private final TablePatDetailsDao tablePatDetailsDao;
    private final TabPatGroupDao tabPatGroupDao;
    private final NotifyBeanDao notifyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            map) {
        super(db);

        // Cloning keeps the identity scope created on the next line private to this session, while
        // the map itself is shared by every session from the same DaoMaster. If a DAO class was
        // never registered there, map.get returns null and the clone call throws.
        mediaDataConfig = map.get(MediaDataDao.class).clone();
        mediaDataConfig.initIdentityScope(type);

        tabDrugFrequencyConfig = map.get(TabDrugFrequencyDao.class).clone();
        tabDrugFrequencyConfig.initIdentityScope(type);

        tabDrugUsageConfig = map.get(TabDrugUsageDao.class).clone();
        tabDrugUsageConfig.initIdentityScope(type);

        tableChatLastConfig = map.get(TableChatLastDao.class).clone();
        tableChatLastConfig.initIdentityScope(type);

        tableNewMsgConfig = map.get(TableNewMsgDao.class).clone();
        tableNewMsgConfig.initIdentityScope(type);

        tablePatDetailsConfig = map.get(TablePatDetailsDao.class).clone();
        tablePatDetailsConfig.initIdentityScope(type);

        tabPatGroupConfig = map.get(TabPatGroupDao.class).clone();
        tabPatGroupConfig.initIdentityScope(type);

        notifyBeanConfig = map.get(NotifyBeanDao.class).clone();
        notifyBeanConfig.initIdentityScope(type);

        // The DAOs are built only after all eight configs are ready, and each one receives this
        // session as its owner.
        mediaDataDao = new MediaDataDao(mediaDataConfig, this);
        tabDrugFrequencyDao = new TabDrugFrequencyDao(tabDrugFrequencyConfig, this);
        tabDrugUsageDao = new TabDrugUsageDao(tabDrugUsageConfig, this);
        tableChatLastDao = new TableChatLastDao(tableChatLastConfig, this);
        tableNewMsgDao = new TableNewMsgDao(tableNewMsgConfig, this);
        tablePatDetailsDao = new TablePatDetailsDao(tablePatDetailsConfig, this);
        tabPatGroupDao = new TabPatGroupDao(tabPatGroupConfig, this);
        notifyBeanDao = new NotifyBeanDao(notifyBeanConfig, this);

        // Entities are routed to DAOs by their class. For example, a MsgListBean passed to a
        // generic session method such as insert goes to tablePatDetailsDao and so to the pats
        // table, and a PageInfo goes to tabPatGroupDao. Each entity class maps to exactly one DAO
        // here.
        registerDao(MediaData.class, mediaDataDao);
        registerDao(TabDrugFrequency.class, tabDrugFrequencyDao);
        registerDao(TabDrugUsage.class, tabDrugUsageDao);
        registerDao(ChatRecord.class, tableChatLastDao);
        registerDao(NewMsgBean.class, tableNewMsgDao);
        registerDao(MsgListBean.class, tablePatDetailsDao);
        registerDao(PageInfo.class, tabPatGroupDao);
        registerDao(NotifyBean.class, notifyBeanDao);

    }

    /**
     * Returns the instance built in the constructor, so repeated calls share one DAO and one
     * identity scope.
     */
    public MediaDataDao getMediaDataDao() {
        return mediaDataDao;
    }

    public TabDrugFrequencyDao getTabDrugFrequencyDao() {
        return tabDrugFrequencyDao;
    }

    public TabDrugUsageDao getTabDrugUsageDao() {
        return tabDrugUsageDao;
    }

    public TableChatLastDao getTableChatLastDao() {
        return tableChatLastDao;
    }

    public TableNewMsgDao getTableNewMsgDao() {
        return tableNewMsgDao;
    }

    public TablePatDetailsDao getTablePatDetailsDao() {
        return tablePatDetailsDao;
    }

    public TabPatGroupDao getTabPatGroupDao() {
        return tabPatGroupDao;
    }

    public NotifyBeanDao getNotifyBeanDao() {
        return notifyBeanDao;
    }
}
