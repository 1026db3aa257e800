/*
 * Defines the database schema at version 8 and is the entry point for opening sessions on it. The
 * static create and drop methods run the same eight table DAOs in the same order, and the open
 * helpers call them when the database file is first created or upgraded. A DaoMaster built on an
 * opened database registers the eight DAO classes, and each newSession call hands the resulting
 * config map to a new DaoSession together with the chosen identity scope.
 */
package modulebase.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails when a table is already present, so false is
        // only suitable on an empty file.
        MediaDataDao.createTable(db, ifNotExists);
        TabDrugFrequencyDao.createTable(db, ifNotExists);
        TabDrugUsageDao.createTable(db, ifNotExists);
        TableChatLastDao.createTable(db, ifNotExists);
        TableNewMsgDao.createTable(db, ifNotExists);
        TablePatDetailsDao.createTable(db, ifNotExists);
        TabPatGroupDao.createTable(db, ifNotExists);
        NotifyBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        MediaDataDao.dropTable(db, ifExists);
        TabDrugFrequencyDao.dropTable(db, ifExists);
        TabDrugUsageDao.dropTable(db, ifExists);
        TableChatLastDao.dropTable(db, ifExists);
        TableNewMsgDao.dropTable(db, ifExists);
        TablePatDetailsDao.dropTable(db, ifExists);
        TabPatGroupDao.dropTable(db, ifExists);
        NotifyBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The same version 8 is passed to AbstractDaoMaster in the constructor below. The
            // helper compares it with the version stored in the file to choose between onCreate
            // and onUpgrade.
            super(context, name, factory, 8);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 8");
            // This runs only on a file with no schema yet, so the plain CREATE TABLE without IF
            // NOT EXISTS succeeds.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is absent. Every stored row is
            // discarded, so any version change, for example 7 to 8, leaves empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration builds a DaoConfig for that DAO into daoConfigMap, and DaoSession
        // expects that map to hold all eight classes.
        super(db, 8);
        registerDaoClass(MediaDataDao.class);
        registerDaoClass(TabDrugFrequencyDao.class);
        registerDaoClass(TabDrugUsageDao.class);
        registerDaoClass(TableChatLastDao.class);
        registerDaoClass(TableNewMsgDao.class);
        registerDaoClass(TablePatDetailsDao.class);
        registerDaoClass(TabPatGroupDao.class);
        registerDaoClass(NotifyBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one cached object per key for as long as the returned session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


}
