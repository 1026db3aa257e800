/*
 * greenDAO mapping between MediaData and the MEDIA_DATA table. Properties names each column with
 * its position, createTable and dropTable manage the schema, bindValues copies an entity into a
 * statement, and the readEntity overloads copy a cursor row back into an entity. Column positions
 * must agree in all of these. Statement bindings start at 1 and cursor offsets start at 0, so
 * field n binds to slot n+1 and is read from offset+n. The key is the autoincrement _id, which is
 * written back into the entity after an insert.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.bean.MediaData;

/**
 * Maps MediaData to the "MEDIA_DATA" table (local media records).
 */
public class MediaDataDao extends AbstractDao<MediaData, Long> {

    /**
     * Table name used by greenDAO; it must match the name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "MEDIA_DATA";

    /**
     * Properties of entity MediaData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, used for cursor reads. Only Id is marked as
         * the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocalPath = new Property(1, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Duration = new Property(2, String.class, "duration", false, "DURATION");
        public final static Property Size = new Property(3, String.class, "size", false, "SIZE");
        public final static Property Keyword = new Property(4, String.class, "keyword", false, "KEYWORD");
        /**
         * IsShow is a primitive int, which is why its column is NOT NULL and why it is always
         * bound.
         */
        public final static Property IsShow = new Property(5, int.class, "isShow", false, "IS_SHOW");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        /**
         * Dates are stored in INTEGER columns as milliseconds from Date.getTime and rebuilt with
         * new Date when read.
         */
        public final static Property CreateTime = new Property(8, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(9, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
    }

    public MediaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals and the binding slots.
        // AUTOINCREMENT makes SQLite hand out ids that are not reused after a row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCAL_PATH\" TEXT," + // 1: localPath
                "\"DURATION\" TEXT," + // 2: duration
                "\"SIZE\" TEXT," + // 3: size
                "\"KEYWORD\" TEXT," + // 4: keyword
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 5: isShow
                "\"TITLE\" TEXT," + // 6: title
                "\"TAG\" TEXT," + // 7: tag
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"UPDATE_TIME\" INTEGER);"); // 9: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Used when greenDAO writes an entity through its database wrapper. The SQLiteStatement
     * overload below must bind the same values in the same slots.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaData entity) {
        // Statements are reused, so the bindings are cleared first. A null field is skipped rather
        // than bound, and without this clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id is left unbound, so SQLite assigns the next autoincrement value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }

        String duration = entity.duration;
        if (duration != null) {
            stmt.bindString(3, duration);
        }

        String size = entity.size;
        if (size != null) {
            stmt.bindString(4, size);
        }

        String keyword = entity.keyword;
        if (keyword != null) {
            stmt.bindString(5, keyword);
        }
        // isShow is bound on every write because an int cannot be null.
        stmt.bindLong(6, entity.isShow);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(7, title);
        }

        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(8, tag);
        }

        java.util.Date createTime = entity.createTime;
        if (createTime != null) {
            // getTime gives milliseconds since the epoch, and that number is what the INTEGER
            // column stores.
            stmt.bindLong(9, createTime.getTime());
        }

        java.util.Date updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the raw Android statement; change
     * the two together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaData entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(2, localPath);
        }

        String duration = entity.duration;
        if (duration != null) {
            stmt.bindString(3, duration);
        }

        String size = entity.size;
        if (size != null) {
            stmt.bindString(4, size);
        }

        String keyword = entity.keyword;
        if (keyword != null) {
            stmt.bindString(5, keyword);
        }
        stmt.bindLong(6, entity.isShow);

        String title = entity.title;
        if (title != null) {
            stmt.bindString(7, title);
        }

        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(8, tag);
        }

        java.util.Date createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(9, createTime.getTime());
        }

        java.util.Date updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(10, updateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read relative to offset, so it still maps correctly when the entity's columns
        // start later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MediaData readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read, because getLong on a NULL
        // cell returns 0. Without the check, a missing date would become the epoch start and a
        // missing id would become 0.
        MediaData entity = new MediaData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // duration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // keyword
            cursor.getInt(offset + 5), // isShow
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // createTime
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // updateTime
        );
        return entity;
    }

    /**
     * Fills an existing entity in place instead of creating a new one, overwriting every field
     * including id.
     */
    @Override
    public void readEntity(Cursor cursor, MediaData entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.localPath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.duration = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.size = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.keyword = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // IS_SHOW is read without an isNull check because its column is NOT NULL.
        entity.isShow = cursor.getInt(offset + 5);
        entity.title = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.tag = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.createTime = cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8));
        entity.updateTime = cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9));
    }

    /**
     * After an insert, the generated row id is copied into the entity, so a later update or delete
     * on the same object finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MediaData entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MediaData entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaData entity) {
        // A null id means no row is stored yet; greenDAO's save uses this to choose between insert
        // and update.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }

}
