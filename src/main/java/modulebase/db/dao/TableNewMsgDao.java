/*
 * Persists NewMsgBean objects in a 35-column SQLite table through greenDAO's AbstractDao. Apart
 * from the nullable msgType text and the nullable Long key, every column is a primitive int, long
 * or boolean kept NOT NULL. So bindValues binds those without checks, and readEntity reads them
 * without isNull tests. The key sits at ordinal 1, which shifts every key access: bind index 2 in
 * bindValues, and cursor position offset plus 1 in readKey and readEntity. Property ordinals,
 * CREATE TABLE order, bind indices and cursor offsets must all change together.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.bean.NewMsgBean;

/**
 * Maps NewMsgBean to the "TABLE_NEW_MSG" table (unread counters and service flags). Columns follow
 * the bean constructor, so msgType comes before the key msgId.
 */
public class TableNewMsgDao extends AbstractDao<NewMsgBean, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TABLE_NEW_MSG";

    /**
     * Properties of entity NewMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * As ordinal 0, msgType binds at index 1 and is read at offset plus 0.
         */
        public final static Property MsgType = new Property(0, String.class, "msgType", false, "MSG_TYPE");
        /**
         * The primary-key flag makes this the _id column; its ordinal is 1, not 0, and readKey
         * must use that ordinal.
         */
        public final static Property MsgId = new Property(1, Long.class, "msgId", true, "_id");
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property UnreadCount = new Property(3, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property ReadCount = new Property(4, int.class, "readCount", false, "READ_COUNT");
        public final static Property Pending = new Property(5, int.class, "pending", false, "PENDING");
        public final static Property Replied = new Property(6, int.class, "replied", false, "REPLIED");
        public final static Property Closed = new Property(7, int.class, "closed", false, "CLOSED");
        public final static Property Expired = new Property(8, int.class, "expired", false, "EXPIRED");
        /**
         * Boolean properties such as this are stored as INTEGER 0 or 1, and any nonzero value
         * reads back as true.
         */
        public final static Property FlagA = new Property(9, boolean.class, "flagA", false, "FLAG_A");
        public final static Property Revisit = new Property(10, int.class, "revisit", false, "REVISIT");
        public final static Property FollowUp = new Property(11, int.class, "followUp", false, "FOLLOW_UP");
        public final static Property NoReply = new Property(12, int.class, "noReply", false, "NO_REPLY");
        public final static Property Rated = new Property(13, int.class, "rated", false, "RATED");
        public final static Property FlagB = new Property(14, boolean.class, "flagB", false, "FLAG_B");
        public final static Property Urgent = new Property(15, int.class, "urgent", false, "URGENT");
        public final static Property Normal = new Property(16, int.class, "normal", false, "NORMAL");
        public final static Property Low = new Property(17, int.class, "low", false, "LOW");
        public final static Property High = new Property(18, int.class, "high", false, "HIGH");
        public final static Property FlagC = new Property(19, boolean.class, "flagC", false, "FLAG_C");
        public final static Property FlagD = new Property(20, boolean.class, "flagD", false, "FLAG_D");
        public final static Property FlagE = new Property(21, boolean.class, "flagE", false, "FLAG_E");
        public final static Property FlagF = new Property(22, boolean.class, "flagF", false, "FLAG_F");
        /**
         * Unlike the int properties, this long is read back with getLong, so values above
         * Integer.MAX_VALUE survive the round trip.
         */
        public final static Property TsStart = new Property(23, long.class, "tsStart", false, "TS_START");
        public final static Property TsEnd = new Property(24, long.class, "tsEnd", false, "TS_END");
        /**
         * Score1 to Score7 occupy ordinals 25 to 31 in sequence, so Score1 binds at index 26 and
         * Score7 at index 32.
         */
        public final static Property Score1 = new Property(25, int.class, "score1", false, "SCORE1");
        public final static Property Score2 = new Property(26, int.class, "score2", false, "SCORE2");
        public final static Property Score3 = new Property(27, int.class, "score3", false, "SCORE3");
        public final static Property Score4 = new Property(28, int.class, "score4", false, "SCORE4");
        public final static Property Score5 = new Property(29, int.class, "score5", false, "SCORE5");
        public final static Property Score6 = new Property(30, int.class, "score6", false, "SCORE6");
        public final static Property Score7 = new Property(31, int.class, "score7", false, "SCORE7");
        /**
         * KindA to KindC close the row at ordinals 32 to 34, which makes 35 columns and 35 bind
         * parameters in total.
         */
        public final static Property KindA = new Property(32, int.class, "kindA", false, "KIND_A");
        public final static Property KindB = new Property(33, int.class, "kindB", false, "KIND_B");
        public final static Property KindC = new Property(34, int.class, "kindC", false, "KIND_C");
    }

    public TableNewMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS "TABLE_NEW_MSG" (..., so the call can run again on
        // an existing schema without failing; with false, SQLite rejects a second create.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_TYPE is listed before _id, so the key is the table's second column; AUTOINCREMENT on
        // the INTEGER PRIMARY KEY lets SQLite assign it when msgId is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_NEW_MSG\" (" + //
                "\"MSG_TYPE\" TEXT," + // 0: msgType
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: msgId
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 3: unreadCount
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 4: readCount
                "\"PENDING\" INTEGER NOT NULL ," + // 5: pending
                "\"REPLIED\" INTEGER NOT NULL ," + // 6: replied
                "\"CLOSED\" INTEGER NOT NULL ," + // 7: closed
                "\"EXPIRED\" INTEGER NOT NULL ," + // 8: expired
                "\"FLAG_A\" INTEGER NOT NULL ," + // 9: flagA
                "\"REVISIT\" INTEGER NOT NULL ," + // 10: revisit
                "\"FOLLOW_UP\" INTEGER NOT NULL ," + // 11: followUp
                "\"NO_REPLY\" INTEGER NOT NULL ," + // 12: noReply
                "\"RATED\" INTEGER NOT NULL ," + // 13: rated
                "\"FLAG_B\" INTEGER NOT NULL ," + // 14: flagB
                "\"URGENT\" INTEGER NOT NULL ," + // 15: urgent
                "\"NORMAL\" INTEGER NOT NULL ," + // 16: normal
                "\"LOW\" INTEGER NOT NULL ," + // 17: low
                "\"HIGH\" INTEGER NOT NULL ," + // 18: high
                "\"FLAG_C\" INTEGER NOT NULL ," + // 19: flagC
                "\"FLAG_D\" INTEGER NOT NULL ," + // 20: flagD
                "\"FLAG_E\" INTEGER NOT NULL ," + // 21: flagE
                "\"FLAG_F\" INTEGER NOT NULL ," + // 22: flagF
                "\"TS_START\" INTEGER NOT NULL ," + // 23: tsStart
                "\"TS_END\" INTEGER NOT NULL ," + // 24: tsEnd
                "\"SCORE1\" INTEGER NOT NULL ," + // 25: score1
                "\"SCORE2\" INTEGER NOT NULL ," + // 26: score2
                "\"SCORE3\" INTEGER NOT NULL ," + // 27: score3
                "\"SCORE4\" INTEGER NOT NULL ," + // 28: score4
                "\"SCORE5\" INTEGER NOT NULL ," + // 29: score5
                "\"SCORE6\" INTEGER NOT NULL ," + // 30: score6
                "\"SCORE7\" INTEGER NOT NULL ," + // 31: score7
                "\"KIND_A\" INTEGER NOT NULL ," + // 32: kindA
                "\"KIND_B\" INTEGER NOT NULL ," + // 33: kindB
                "\"KIND_C\" INTEGER NOT NULL);"); // 34: kindC
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects dropping a table that does not exist; with true the
        // call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_NEW_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewMsgBean entity) {
        // Statements are reused between entities, so earlier values are wiped first; otherwise an
        // unbound msgType or msgId would carry over from the previous bean.
        stmt.clearBindings();

        String msgType = entity.getMsgType();
        if (msgType != null) {
            // msgType binds at index 1 only when non-null; when null the parameter stays unbound
            // and SQLite writes NULL.
            stmt.bindString(1, msgType);
        }

        Long msgId = entity.getMsgId();
        if (msgId != null) {
            // A null msgId is skipped so SQLite generates the key on insert; a set msgId is
            // written as given.
            stmt.bindLong(2, msgId);
        }
        // Each primitive from here on is bound without a check, at index ordinal plus one, so
        // total (ordinal 2) goes to index 3.
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getUnreadCount());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getPending());
        stmt.bindLong(7, entity.getReplied());
        stmt.bindLong(8, entity.getClosed());
        stmt.bindLong(9, entity.getExpired());
        // Booleans become 1L or 0L, so a true flagA stores 1 in FLAG_A.
        stmt.bindLong(10, entity.isFlagA() ? 1L : 0L);
        stmt.bindLong(11, entity.getRevisit());
        stmt.bindLong(12, entity.getFollowUp());
        stmt.bindLong(13, entity.getNoReply());
        stmt.bindLong(14, entity.getRated());
        stmt.bindLong(15, entity.isFlagB() ? 1L : 0L);
        stmt.bindLong(16, entity.getUrgent());
        stmt.bindLong(17, entity.getNormal());
        stmt.bindLong(18, entity.getLow());
        stmt.bindLong(19, entity.getHigh());
        stmt.bindLong(20, entity.isFlagC() ? 1L : 0L);
        stmt.bindLong(21, entity.isFlagD() ? 1L : 0L);
        stmt.bindLong(22, entity.isFlagE() ? 1L : 0L);
        stmt.bindLong(23, entity.isFlagF() ? 1L : 0L);
        // Long values are bound as they are; the int values above are widened to long by bindLong.
        stmt.bindLong(24, entity.getTsStart());
        stmt.bindLong(25, entity.getTsEnd());
        stmt.bindLong(26, entity.getScore1());
        stmt.bindLong(27, entity.getScore2());
        stmt.bindLong(28, entity.getScore3());
        stmt.bindLong(29, entity.getScore4());
        stmt.bindLong(30, entity.getScore5());
        stmt.bindLong(31, entity.getScore6());
        stmt.bindLong(32, entity.getScore7());
        stmt.bindLong(33, entity.getKindA());
        stmt.bindLong(34, entity.getKindB());
        // Index 35 is the last parameter, matching the 35 columns created above.
        stmt.bindLong(35, entity.getKindC());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewMsgBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a change
        // to one must be made to the other.
        stmt.clearBindings();

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(1, msgType);
        }

        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(2, msgId);
        }
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getUnreadCount());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getPending());
        stmt.bindLong(7, entity.getReplied());
        stmt.bindLong(8, entity.getClosed());
        stmt.bindLong(9, entity.getExpired());
        // The flag indices 10, 15 and 20 to 23 must stay in step with the boolean ordinals 9, 14
        // and 19 to 22.
        stmt.bindLong(10, entity.isFlagA() ? 1L : 0L);
        stmt.bindLong(11, entity.getRevisit());
        stmt.bindLong(12, entity.getFollowUp());
        stmt.bindLong(13, entity.getNoReply());
        stmt.bindLong(14, entity.getRated());
        stmt.bindLong(15, entity.isFlagB() ? 1L : 0L);
        stmt.bindLong(16, entity.getUrgent());
        stmt.bindLong(17, entity.getNormal());
        stmt.bindLong(18, entity.getLow());
        stmt.bindLong(19, entity.getHigh());
        stmt.bindLong(20, entity.isFlagC() ? 1L : 0L);
        stmt.bindLong(21, entity.isFlagD() ? 1L : 0L);
        stmt.bindLong(22, entity.isFlagE() ? 1L : 0L);
        stmt.bindLong(23, entity.isFlagF() ? 1L : 0L);
        stmt.bindLong(24, entity.getTsStart());
        stmt.bindLong(25, entity.getTsEnd());
        stmt.bindLong(26, entity.getScore1());
        stmt.bindLong(27, entity.getScore2());
        stmt.bindLong(28, entity.getScore3());
        stmt.bindLong(29, entity.getScore4());
        stmt.bindLong(30, entity.getScore5());
        stmt.bindLong(31, entity.getScore6());
        stmt.bindLong(32, entity.getScore7());
        stmt.bindLong(33, entity.getKindA());
        stmt.bindLong(34, entity.getKindB());
        stmt.bindLong(35, entity.getKindC());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 1 relative to offset because msgType occupies column 0; with offset 5
        // it is read from cursor column 6.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public NewMsgBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the NewMsgBean constructor in column order. Only msgType and msgId are
        // tested for NULL, since the other columns are NOT NULL. Booleans use getShort != 0, so a
        // stored 1, or any other nonzero value, reads as true.
        NewMsgBean entity = new NewMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgType
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // msgId
            cursor.getInt(offset + 2), // total
            cursor.getInt(offset + 3), // unreadCount
            cursor.getInt(offset + 4), // readCount
            cursor.getInt(offset + 5), // pending
            cursor.getInt(offset + 6), // replied
            cursor.getInt(offset + 7), // closed
            cursor.getInt(offset + 8), // expired
            cursor.getShort(offset + 9) != 0, // flagA
            cursor.getInt(offset + 10), // revisit
            cursor.getInt(offset + 11), // followUp
            cursor.getInt(offset + 12), // noReply
            cursor.getInt(offset + 13), // rated
            cursor.getShort(offset + 14) != 0, // flagB
            cursor.getInt(offset + 15), // urgent
            cursor.getInt(offset + 16), // normal
            cursor.getInt(offset + 17), // low
            cursor.getInt(offset + 18), // high
            cursor.getShort(offset + 19) != 0, // flagC
            cursor.getShort(offset + 20) != 0, // flagD
            cursor.getShort(offset + 21) != 0, // flagE
            cursor.getShort(offset + 22) != 0, // flagF
            cursor.getLong(offset + 23), // tsStart
            cursor.getLong(offset + 24), // tsEnd
            cursor.getInt(offset + 25), // score1
            cursor.getInt(offset + 26), // score2
            cursor.getInt(offset + 27), // score3
            cursor.getInt(offset + 28), // score4
            cursor.getInt(offset + 29), // score5
            cursor.getInt(offset + 30), // score6
            cursor.getInt(offset + 31), // score7
            cursor.getInt(offset + 32), // kindA
            cursor.getInt(offset + 33), // kindB
            cursor.getInt(offset + 34) // kindC
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewMsgBean entity, int offset) {
        // Refills an existing bean column by column, using the same offsets and conversions as the
        // constructor path above.
        entity.setMsgType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Reads the key from offset plus 1, the same position readKey uses.
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setUnreadCount(cursor.getInt(offset + 3));
        entity.setReadCount(cursor.getInt(offset + 4));
        entity.setPending(cursor.getInt(offset + 5));
        entity.setReplied(cursor.getInt(offset + 6));
        entity.setClosed(cursor.getInt(offset + 7));
        entity.setExpired(cursor.getInt(offset + 8));
        entity.setFlagA(cursor.getShort(offset + 9) != 0);
        entity.setRevisit(cursor.getInt(offset + 10));
        entity.setFollowUp(cursor.getInt(offset + 11));
        entity.setNoReply(cursor.getInt(offset + 12));
        entity.setRated(cursor.getInt(offset + 13));
        entity.setFlagB(cursor.getShort(offset + 14) != 0);
        entity.setUrgent(cursor.getInt(offset + 15));
        entity.setNormal(cursor.getInt(offset + 16));
        entity.setLow(cursor.getInt(offset + 17));
        entity.setHigh(cursor.getInt(offset + 18));
        entity.setFlagC(cursor.getShort(offset + 19) != 0);
        entity.setFlagD(cursor.getShort(offset + 20) != 0);
        entity.setFlagE(cursor.getShort(offset + 21) != 0);
        entity.setFlagF(cursor.getShort(offset + 22) != 0);
        // tsStart and tsEnd use getLong so 64-bit values read back whole, while the int fields use
        // getInt.
        entity.setTsStart(cursor.getLong(offset + 23));
        entity.setTsEnd(cursor.getLong(offset + 24));
        entity.setScore1(cursor.getInt(offset + 25));
        entity.setScore2(cursor.getInt(offset + 26));
        entity.setScore3(cursor.getInt(offset + 27));
        entity.setScore4(cursor.getInt(offset + 28));
        entity.setScore5(cursor.getInt(offset + 29));
        entity.setScore6(cursor.getInt(offset + 30));
        entity.setScore7(cursor.getInt(offset + 31));
        entity.setKindA(cursor.getInt(offset + 32));
        entity.setKindB(cursor.getInt(offset + 33));
        // Offset plus 34 is the last column, so a cursor row must hold at least 35 columns from
        // offset onward.
        entity.setKindC(cursor.getInt(offset + 34));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewMsgBean entity, long rowId) {
        // rowId is the new _id that SQLite assigned; storing it in msgId gives the bean its key
        // for later updates and deletes.
        entity.setMsgId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewMsgBean entity) {
        if (entity != null) {
            // Returns msgId, which is still null until a key has been set or assigned by insert.
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewMsgBean entity) {
        // Requires a non-null bean; returns true only when msgId holds a value.
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write into existing NewMsgBean instances, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }

}
