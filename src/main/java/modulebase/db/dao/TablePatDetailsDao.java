/*
 * Maps MsgListBean objects to rows of the pats table, keyed by the auto-incremented _id column.
 * The Properties ordinals give each column's position. That same order is used by createTable, by
 * the 1-based parameter indexes in both bindValues overloads, and by the cursor offsets in both
 * readEntity methods, so a column change has to be applied in all of them together. Three list
 * fields are stored as single text columns through separate StringListConverter instances. After
 * an insert, the generated row id is written back into the bean as its key.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import modulebase.db.bean.MsgListBean;
import modulebase.db.bean.StringListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TablePatDetailsDao extends AbstractDao<MsgListBean, Long> {
    public static final String TABLENAME = "pats";

    /**
     * There is one converter per list column, and each turns a List<String> into the text stored
     * in its column and back again on read.
     */
    private final StringListConverter groupIndexsConverter = new StringListConverter();
    private final StringListConverter groupNamesConverter = new StringListConverter();
    private final StringListConverter groupIdsConverter = new StringListConverter();

    public static class Properties {
        /**
         * The first number is the column ordinal used as the cursor offset in readEntity, and the
         * last string is the column name used in createTable. Id is the only property marked as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatId = new Property(1, String.class, "patId", false, "PAT_ID");
        public final static Property PatName = new Property(2, String.class, "patName", false, "PAT_NAME");
        public final static Property PatNickname = new Property(3, String.class, "patNickname", false, "PAT_NICKNAME");
        public final static Property PatAvatar = new Property(4, String.class, "patAvatar", false, "PAT_AVATAR");
        public final static Property PatGender = new Property(5, String.class, "patGender", false, "PAT_GENDER");
        public final static Property PatAge = new Property(6, String.class, "patAge", false, "PAT_AGE");
        public final static Property IsVip = new Property(7, boolean.class, "isVip", false, "IS_VIP");
        public final static Property FollowDocpatId = new Property(8, String.class, "followDocpatId", false, "FOLLOW_DOCPAT_ID");
        public final static Property NameLetter = new Property(9, String.class, "nameLetter", false, "NAME_LETTER");
        public final static Property GroupIndexs = new Property(10, String.class, "groupIndexs", false, "GROUP_INDEXS");
        public final static Property GroupNames = new Property(11, String.class, "groupNames", false, "GROUP_NAMES");
        public final static Property GroupIds = new Property(12, String.class, "groupIds", false, "GROUP_IDS");
    }

    public TablePatDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PAT_ID is UNIQUE, so a plain insert of a second row with the same value fails with a
        // constraint error, while INSERT OR REPLACE removes the older row. Several NULL values are
        // still allowed. IS_VIP is NOT NULL, and bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"pats\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAT_ID\" TEXT UNIQUE ," + // 1: patId
                "\"PAT_NAME\" TEXT," + // 2: patName
                "\"PAT_NICKNAME\" TEXT," + // 3: patNickname
                "\"PAT_AVATAR\" TEXT," + // 4: patAvatar
                "\"PAT_GENDER\" TEXT," + // 5: patGender
                "\"PAT_AGE\" TEXT," + // 6: patAge
                "\"IS_VIP\" INTEGER NOT NULL ," + // 7: isVip
                "\"FOLLOW_DOCPAT_ID\" TEXT," + // 8: followDocpatId
                "\"NAME_LETTER\" TEXT," + // 9: nameLetter
                "\"GROUP_INDEXS\" TEXT," + // 10: groupIndexs
                "\"GROUP_NAMES\" TEXT," + // 11: groupNames
                "\"GROUP_IDS\" TEXT);"); // 12: groupIds
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pats\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgListBean entity) {
        // The statement is reused for many rows. Clearing it first makes every parameter skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // The parameter index is the property ordinal plus one, so ordinal 0 (_id) binds at 1 and
        // ordinal 12 (GROUP_IDS) binds at 13. A null item id leaves _id unbound, and SQLite then
        // assigns the next row id on insert.
        Long id = entity.getItemId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bean getters feed columns by position only: getName goes to PAT_ID, getAvatar to
        // PAT_NAME, getDesc to PAT_NICKNAME, getTime to PAT_AVATAR, getTag to PAT_GENDER and
        // getExtra to PAT_AGE.
        String patId = entity.getName();
        if (patId != null) {
            stmt.bindString(2, patId);
        }

        String patName = entity.getAvatar();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String patNickname = entity.getDesc();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }

        String patAvatar = entity.getTime();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }

        String patGender = entity.getTag();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }

        String patAge = entity.getExtra();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        // The primitive flag is always bound, which satisfies IS_VIP NOT NULL: true stores 1 and
        // false stores 0.
        stmt.bindLong(8, entity.isSelected() ? 1L : 0L);

        // getSubtitle feeds FOLLOW_DOCPAT_ID, and getLabel feeds NAME_LETTER.
        String followDocpatId = entity.getSubtitle();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }

        String nameLetter = entity.getLabel();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }

        // An empty list is still converted and bound. Only a null list leaves the column NULL, and
        // readEntity turns that back into null rather than into a list.
        List<String> groupIndexs = entity.getTagsA();
        if (groupIndexs != null) {
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(groupIndexs));
        }

        List<String> groupNames = entity.getTagsB();
        if (groupNames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(groupNames));
        }

        List<String> groupIds = entity.getTagsC();
        if (groupIds != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(groupIds));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgListBean entity) {
        // These are the same bindings as the SQLiteStatement overload, used when writes go through
        // greenDAO's Database wrapper. The two overloads must stay in step, or rows would differ
        // depending on the write path.
        stmt.clearBindings();

        Long id = entity.getItemId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String patId = entity.getName();
        if (patId != null) {
            stmt.bindString(2, patId);
        }

        String patName = entity.getAvatar();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String patNickname = entity.getDesc();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }

        String patAvatar = entity.getTime();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }

        String patGender = entity.getTag();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }

        String patAge = entity.getExtra();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        stmt.bindLong(8, entity.isSelected() ? 1L : 0L);

        String followDocpatId = entity.getSubtitle();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }

        String nameLetter = entity.getLabel();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }

        List<String> groupIndexs = entity.getTagsA();
        if (groupIndexs != null) {
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(groupIndexs));
        }

        List<String> groupNames = entity.getTagsB();
        if (groupNames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(groupNames));
        }

        List<String> groupIds = entity.getTagsC();
        if (groupIds != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(groupIds));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window that starts at offset, and a NULL _id
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public MsgListBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed to the MsgListBean constructor by position in column order 0 to 12,
        // so offset + n reads the column with ordinal n. Each nullable column maps NULL to null
        // before conversion, so the converters never receive a NULL.
        MsgListBean entity = new MsgListBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patNickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patAvatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patGender
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // patAge
                cursor.getShort(offset + 7) != 0, // isVip
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // followDocpatId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameLetter
                cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // groupIndexs
                cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)), // groupNames
                cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)) // groupIds
        );
        return entity;
    }

    /**
     * Same columns as readEntity above, written into an existing bean (used by refresh).
     */
    @Override
    public void readEntity(Cursor cursor, MsgListBean entity, int offset) {
        // Fills the bean through the setters that pair with the getters bindValues reads, so a
        // written and then refreshed bean keeps each value in the same field. For example, getName
        // writes PAT_ID and setName reads it back.
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero IS_VIP value reads back as true.
        entity.setSelected(cursor.getShort(offset + 7) != 0);
        entity.setSubtitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLabel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTagsA(cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setTagsB(cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setTagsC(cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgListBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite row id is the _id value, so the bean now
        // carries the key its row was stored under. For example, a first insert into an empty
        // table gets 1.
        entity.setItemId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgListBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgListBean entity) {
        // This is false for a bean whose item id was never set or was set to null, and such a bean
        // leaves _id unbound on insert.
        return entity.getItemId() != null;
    }

}
