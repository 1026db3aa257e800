/*
 * greenDAO mapping between NotifyBean and the NOTIFY_BEAN table. It follows the same index rule as
 * the other DAOs: values bind to 1-based slots and are read from offset plus the 0-based property
 * ordinal. Only id and key can be null. notifyId and content are ints, stored in NOT NULL columns
 * and bound on every write.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.notify.NotifyBean;

/**
 * Maps NotifyBean to the "NOTIFY_BEAN" table (stored notifications).
 */
public class NotifyBeanDao extends AbstractDao<NotifyBean, Long> {

    /**
     * Must match the table name used in the SQL below.
     */
    public static final String TABLENAME = "NOTIFY_BEAN";

    /**
     * Properties of entity NotifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotifyId = new Property(1, int.class, "notifyId", false, "NOTIFY_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        /**
         * CONTENT is mapped as an int, so the column holds a number, not text.
         */
        public final static Property Content = new Property(3, int.class, "content", false, "CONTENT");
    }

    public NotifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The order of columns in this CREATE statement fixes the positions that bindValues and
        // readEntity index into.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTIFY_ID\" INTEGER NOT NULL ," + // 1: notifyId
                "\"KEY\" TEXT," + // 2: key
                "\"CONTENT\" INTEGER NOT NULL);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyBean entity) {
        // Cleared so that a null id or key on this entity is written as NULL instead of keeping
        // the previous binding.
        stmt.clearBindings();

        Long id = entity.id;
        // Without an id, SQLite assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // notifyId and content are bound every time because they are primitive ints.
        stmt.bindLong(2, entity.notifyId);

        String key = entity.key;
        if (key != null) {
            stmt.bindString(3, key);
        }
        stmt.bindLong(4, entity.content);
    }

    /**
     * Mirrors the overload above for the Android statement type; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.notifyId);

        String key = entity.key;
        if (key != null) {
            stmt.bindString(3, key);
        }
        stmt.bindLong(4, entity.content);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotifyBean readEntity(Cursor cursor, int offset) {
        // Only id and key are checked for NULL. The int columns are NOT NULL, so getInt reads them
        // directly.
        NotifyBean entity = new NotifyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // notifyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.getInt(offset + 3) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyBean entity, int offset) {
        // Refreshes in place: every field of the given entity is overwritten from the row.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.notifyId = cursor.getInt(offset + 1);
        entity.key = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.content = cursor.getInt(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotifyBean entity, long rowId) {
        // Stores the new row id on the entity, so later updates and deletes find that row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NotifyBean entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyBean entity) {
        // A missing id marks an entity that has not been stored yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates are allowed for this entity.
        return true;
    }

}
