/*
 * Stores PageInfo objects in a five-column SQLite table through greenDAO's AbstractDao, keyed by
 * pageId on the _id column. bindValues turns an entity into statement parameters, readEntity turns
 * a cursor row back into an entity, and updateKeyAfterInsert copies the generated row id into
 * pageId. Title and url may be null. pageNo and pageCount are primitive ints held in NOT NULL
 * columns, so they are always bound and always read.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.bean.PageInfo;

/**
 * Maps PageInfo to the "TAB_PAT_GROUP" table.
 */
public class TabPatGroupDao extends AbstractDao<PageInfo, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TAB_PAT_GROUP";

    /**
     * Properties of entity PageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PageId = new Property(0, Long.class, "pageId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * int.class marks a primitive with no null state, which is why createTable declares
         * PAGE_NO NOT NULL.
         */
        public final static Property PageNo = new Property(3, int.class, "pageNo", false, "PAGE_NO");
        public final static Property PageCount = new Property(4, int.class, "pageCount", false, "PAGE_COUNT");
    }

    public TabPatGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the bind indices; adding a
        // column means updating all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_PAT_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pageId
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"PAGE_NO\" INTEGER NOT NULL ," + // 3: pageNo
                "\"PAGE_COUNT\" INTEGER NOT NULL);"); // 4: pageCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_PAT_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PageInfo entity) {
        // Clears values left by the previous entity bound on this statement; without it, a null
        // title would keep the last entity's title instead of becoming NULL.
        stmt.clearBindings();

        Long pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindLong(1, pageId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // Ints are bound without a null check; a page number of 2 is bound as the long 2 at
        // parameter 4.
        stmt.bindLong(4, entity.getPageNo());
        stmt.bindLong(5, entity.getPageCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PageInfo entity) {
        // Must bind exactly as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindLong(1, pageId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getPageNo());
        stmt.bindLong(5, entity.getPageCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PageInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull, so a NULL title or url becomes null. The two page
        // columns are read directly with getInt because they are declared NOT NULL.
        PageInfo entity = new PageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3), // pageNo
            cursor.getInt(offset + 4) // pageCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PageInfo entity, int offset) {
        entity.setPageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // url and the page fields are assigned directly on the instance rather than through
        // setters, using the same offsets 2 to 4 as the constructor path.
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.pageNo = cursor.getInt(offset + 3);
        entity.pageCount = cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(PageInfo entity, long rowId) {
        // The row id that SQLite assigned becomes the entity's pageId and is also returned as the
        // key.
        entity.setPageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PageInfo entity) {
        if (entity != null) {
            return entity.getPageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PageInfo entity) {
        // Entity must not be null here; a null pageId means no key has been assigned yet.
        return entity.getPageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
