/*
 * greenDAO mapping for the drug frequency dictionary. The entity's fields are private, so it
 * reaches TabDrugFrequency only through getters and setters. The table has three columns: the
 * autoincrement _id and two nullable text columns, DICT_KEY and DICT_VALUE. Each bind is therefore
 * guarded by a null check, and each read by isNull.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.bean.TabDrugFrequency;

/**
 * Maps TabDrugFrequency to the "TAB_DRUG_FREQUENCY" table (drug frequency dictionary).
 */
public class TabDrugFrequencyDao extends AbstractDao<TabDrugFrequency, Long> {

    /**
     * Table name; it must match the SQL in createTable and dropTable.
     */
    public static final String TABLENAME = "TAB_DRUG_FREQUENCY";

    /**
     * Properties of entity TabDrugFrequency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give each column's cursor offset, and the bind slots are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DictKey = new Property(1, String.class, "dictKey", false, "DICT_KEY");
        public final static Property DictValue = new Property(2, String.class, "dictValue", false, "DICT_VALUE");
    }

    public TabDrugFrequencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run when the table already exists without raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There are no NOT NULL constraints, so a row may hold a key without a value or a value
        // without a key.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DRUG_FREQUENCY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DICT_KEY\" TEXT," + // 1: dictKey
                "\"DICT_VALUE\" TEXT);"); // 2: dictValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists prevents an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_DRUG_FREQUENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabDrugFrequency entity) {
        // Reused statements are cleared, so a null key or value binds as NULL instead of an
        // earlier row's text.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id lets SQLite pick the next autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dictKey = entity.getDictKey();
        if (dictKey != null) {
            stmt.bindString(2, dictKey);
        }

        String dictValue = entity.getDictValue();
        if (dictValue != null) {
            stmt.bindString(3, dictValue);
        }
    }

    /**
     * The same bindings for the Android SQLiteStatement; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TabDrugFrequency entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dictKey = entity.getDictKey();
        if (dictKey != null) {
            stmt.bindString(2, dictKey);
        }

        String dictValue = entity.getDictValue();
        if (dictValue != null) {
            stmt.bindString(3, dictValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong on a NULL cell returns 0, so isNull is checked first to return null instead.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TabDrugFrequency readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the three-argument constructor, passing the columns in table
        // order.
        TabDrugFrequency entity = new TabDrugFrequency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dictKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // dictValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabDrugFrequency entity, int offset) {
        // Overwrites all three fields of an existing entity through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDictKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDictValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TabDrugFrequency entity, long rowId) {
        // The generated row id is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TabDrugFrequency entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TabDrugFrequency entity) {
        // Without an id, the entity counts as not yet saved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates are allowed for dictionary rows.
        return true;
    }

}
