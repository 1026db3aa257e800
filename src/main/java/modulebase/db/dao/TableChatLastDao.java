/*
 * Persists ChatRecord objects in a thirteen-column SQLite table through greenDAO's AbstractDao,
 * keyed by recordId on _id. Each column position is shared by four places: the Properties ordinal,
 * the CREATE TABLE order, the bind index (ordinal plus one) and the cursor offset (ordinal), so
 * all four must change together. Text columns and the key are nullable and bound only when set.
 * status and isRead are primitives kept in NOT NULL columns. sendTime is stored as a long of
 * milliseconds and rebuilt as a Date on read.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import modulebase.db.bean.ChatRecord;

/**
 * Maps ChatRecord to the "TABLE_CHAT_LAST" table (last chat records).
 */
public class TableChatLastDao extends AbstractDao<ChatRecord, Long> {

    /**
     * Has to match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TABLE_CHAT_LAST";

    /**
     * Properties of entity ChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        /**
         * Ordinal 1 means status binds at index 2 and is read from offset plus 1.
         */
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property DoctorName = new Property(4, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static Property PatientName = new Property(5, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property Hospital = new Property(6, String.class, "hospital", false, "HOSPITAL");
        /**
         * SQLite has no boolean type, so this property is stored as INTEGER 0 or 1.
         */
        public final static Property IsRead = new Property(7, boolean.class, "isRead", false, "IS_READ");
        public final static Property ImageUrl = new Property(8, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property AudioUrl = new Property(9, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property FileUrl = new Property(10, String.class, "fileUrl", false, "FILE_URL");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        /**
         * Dates are kept as INTEGER milliseconds rather than text, so ordering by this column
         * orders by time.
         */
        public final static Property SendTime = new Property(12, java.util.Date.class, "sendTime", false, "SEND_TIME");
    }

    public TableChatLastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEND_TIME lacks NOT NULL because a null Date is left unbound and stored as NULL, while
        // STATUS and IS_READ must always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE_CHAT_LAST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"DOCTOR_NAME\" TEXT," + // 4: doctorName
                "\"PATIENT_NAME\" TEXT," + // 5: patientName
                "\"HOSPITAL\" TEXT," + // 6: hospital
                "\"IS_READ\" INTEGER NOT NULL ," + // 7: isRead
                "\"IMAGE_URL\" TEXT," + // 8: imageUrl
                "\"AUDIO_URL\" TEXT," + // 9: audioUrl
                "\"FILE_URL\" TEXT," + // 10: fileUrl
                "\"REMARK\" TEXT," + // 11: remark
                "\"SEND_TIME\" INTEGER);"); // 12: sendTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TABLE_CHAT_LAST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRecord entity) {
        // Reset first because greenDAO reuses statements; otherwise a null field here would keep
        // whatever the previous record bound at that index.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        // status is a primitive int, so it is bound unconditionally at index 2.
        stmt.bindLong(2, entity.getStatus());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(5, doctorName);
        }

        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(6, patientName);
        }

        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(7, hospital);
        }
        // Maps true to 1 and false to 0 for the INTEGER column.
        stmt.bindLong(8, entity.isRead() ? 1L : 0L);

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(10, audioUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(11, fileUrl);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        // A null sendTime leaves parameter 13 unbound, so the column stores NULL.
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            // getTime gives milliseconds since the epoch; a Date 1500 ms past the epoch is stored
            // as 1500.
            stmt.bindLong(13, sendTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRecord entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement class; both bind the
        // same 13 indices.
        stmt.clearBindings();

        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getStatus());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(5, doctorName);
        }

        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(6, patientName);
        }

        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(7, hospital);
        }
        stmt.bindLong(8, entity.isRead() ? 1L : 0L);

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(10, audioUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(11, fileUrl);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(13, sendTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column 0 relative to offset, so with offset 0 it is the first column of
        // the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. NULL text columns become null, IS_READ becomes true
        // for any nonzero value, and a NULL SEND_TIME gives a null Date rather than a Date at zero
        // milliseconds.
        ChatRecord entity = new ChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // doctorName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patientName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hospital
            cursor.getShort(offset + 7) != 0, // isRead
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audioUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // sendTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatRecord entity, int offset) {
        // Refills an existing record using the same offsets and conversions as the constructor
        // path, so both must be edited together.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDoctorName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatientName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHospital(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A stored 1 reads back as true, and 0 as false.
        entity.setRead(cursor.getShort(offset + 7) != 0);
        entity.setImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Reverses the binding: the stored long of milliseconds is wrapped in a new Date.
        entity.setSendTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatRecord entity, long rowId) {
        // rowId is the value SQLite assigned to the INTEGER PRIMARY KEY _id column, so the record
        // now carries its database key.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatRecord entity) {
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatRecord entity) {
        // Requires a non-null record; returns true only once recordId has been set, for example by
        // updateKeyAfterInsert.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao it may write back into existing ChatRecord instances, which
        // updateKeyAfterInsert and the in-place readEntity both do.
        return true;
    }

}
