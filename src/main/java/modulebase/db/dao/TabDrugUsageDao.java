/*
 * Maps TabDrugUsage objects to rows of a three-column SQLite table through greenDAO's AbstractDao.
 * The Properties ordinals, the column order in createTable, the bind indices in bindValues and the
 * cursor offsets in readEntity all follow one order: id, dictKey, dictValue. On insert, a
 * statement is bound from the entity, SQLite assigns the row id, and updateKeyAfterInsert writes
 * that id back into the entity. On read, an entity is built or refilled from a cursor row starting
 * at a given offset.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.bean.TabDrugUsage;

/**
 * Maps TabDrugUsage to the "TAB_DRUG_USAGE" table (drug usage dictionary).
 */
public class TabDrugUsageDao extends AbstractDao<TabDrugUsage, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TAB_DRUG_USAGE";

    /**
     * Properties of entity TabDrugUsage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie id to the _id column; a property's bind index is
         * always its ordinal plus one, so DictKey binds at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DictKey = new Property(1, String.class, "dictKey", false, "DICT_KEY");
        // Lower-case: DrugUsageDb reads it under this name.
        public final static Property dictValue = new Property(2, String.class, "dictValue", false, "DICT_VALUE");
    }

    public TabDrugUsageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted name, so true yields CREATE
        // TABLE IF NOT EXISTS "TAB_DRUG_USAGE" (... and false yields CREATE TABLE "TAB_DRUG_USAGE"
        // (...
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_DRUG_USAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DICT_KEY\" TEXT," + // 1: dictKey
                "\"DICT_VALUE\" TEXT);"); // 2: dictValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_DRUG_USAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabDrugUsage entity) {
        // greenDAO reuses statements, so old bindings are cleared first; a null field then leaves
        // its parameter unbound, SQLite stores NULL, and a null id lets SQLite pick the key.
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
    protected final void bindValues(SQLiteStatement stmt, TabDrugUsage entity) {
        // Binds the raw Android statement type exactly as the DatabaseStatement overload does;
        // both must use the same indices.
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
        // The key is column 0 relative to offset, so with offset 3 the id is read from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TabDrugUsage readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL id becomes null rather than a
        // number.
        TabDrugUsage entity = new TabDrugUsage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dictKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // dictValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabDrugUsage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDictKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDictValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TabDrugUsage entity, long rowId) {
        // rowId is the value SQLite assigned to the INTEGER PRIMARY KEY column; storing it lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TabDrugUsage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TabDrugUsage entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
