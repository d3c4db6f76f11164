/*
 * Implements ChatSessionDao over the chat_sessions table on a Room database. Writes go through one
 * insertion adapter that replaces whole rows, or through shared prepared statements; each write
 * runs in its own transaction. Reads acquire a RoomSQLiteQuery, bind its arguments, run it through
 * DBUtil.query and map each row to a ChatSessionEntity by column name, closing the cursor and
 * releasing the query in finally. Every update also sets last_modified_time from the caller, and
 * the list queries sort by that column, so an update moves a session to the front of those lists.
 * All methods block the calling thread.
 */
package app.pdf.common.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.List;

public final class ChatSessionDao_Impl implements ChatSessionDao {
    /**
     * Database that every statement and query runs on; its beginTransaction and endTransaction
     * pairs wrap every write in this class.
     */
    private final RoomDatabase __db;
    /**
     * One adapter serves both insertSession and insertSessions; its bind positions must stay in
     * step with the column list in its createQuery.
     */
    private final EntityInsertionAdapter<ChatSessionEntity> __insertionAdapterOfChatSessionEntity;
    /**
     * Each shared statement is compiled on first acquire and cached. A method must release it in
     * finally so the next call can reuse the compiled statement instead of compiling a new one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSessionById;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSessionMediaInfo;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSessionPinStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSessionTitle;

    /**
     * Nothing is compiled here: each anonymous class only supplies SQL, which Room compiles when
     * the statement is first acquired.
     */
    public ChatSessionDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfChatSessionEntity = new EntityInsertionAdapter<ChatSessionEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ChatSessionEntity chatSessionEntity) {
                // Starts false and is set only when the entity reports media, so position 6 always
                // receives exactly 0 or 1.
                boolean hasMedia = false;

                if (chatSessionEntity.getSessionId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chatSessionEntity.getSessionId());
                }
                if (chatSessionEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chatSessionEntity.getTitle());
                }
                // Times and counts are bound as 64-bit integers; the int counts widen to long
                // without loss.
                supportSQLiteStatement.bindLong(3, chatSessionEntity.getCreatedTime());
                supportSQLiteStatement.bindLong(4, chatSessionEntity.getLastModifiedTime());
                supportSQLiteStatement.bindLong(5, (long) chatSessionEntity.getMessageCount());
                if (chatSessionEntity.getHasMedia()) {
                    hasMedia = true;
                }
                supportSQLiteStatement.bindLong(6, (long) (hasMedia ? 1 : 0));
                supportSQLiteStatement.bindLong(7, (long) chatSessionEntity.getMediaCount());
                supportSQLiteStatement.bindLong(8, chatSessionEntity.getTotalSize());
                supportSQLiteStatement.bindLong(9, chatSessionEntity.isPinned() ? 1 : 0);
                if (chatSessionEntity.getTags() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, chatSessionEntity.getTags());
                }
                if (chatSessionEntity.getDescription() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, chatSessionEntity.getDescription());
                }
            }

            @Override
            public String createQuery() {
                // When the insert hits a uniqueness conflict, SQLite deletes the conflicting row
                // and inserts the new one. Every column then takes the entity's value, and old
                // values are not merged in.
                return "INSERT OR REPLACE INTO `chat_sessions` (`session_id`,`title`,`created_time`,`last_modified_time`,`message_count`,`has_media`,`media_count`,`total_size`,`is_pinned`,`tags`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteSessionById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // A null id is bound as NULL, and session_id = NULL is never true in SQL, so that
                // call deletes nothing.
                return "DELETE FROM chat_sessions WHERE session_id = ?";
            }
        };
        this.__preparedStmtOfDeleteAllSessions = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row but keeps the table and its schema.
                return "DELETE FROM chat_sessions";
            }
        };
        this.__preparedStmtOfUpdateSessionTitle = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Also stamps last_modified_time, which changes where the session appears in the
                // lists ordered by that column.
                return "UPDATE chat_sessions SET title = ?, last_modified_time = ? WHERE session_id = ?";
            }
        };
        this.__preparedStmtOfUpdateSessionPinStatus = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE chat_sessions SET is_pinned = ?, last_modified_time = ? WHERE session_id = ?";
            }
        };
        this.__preparedStmtOfUpdateSessionMediaInfo = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder order is the three media values, then the time, then the id;
                // updateSessionMediaInfo binds positions 1 to 5 in exactly that order.
                return "UPDATE chat_sessions SET has_media = ?, media_count = ?, total_size = ?, last_modified_time = ? WHERE session_id = ?";
            }
        };
    }

    @Override
    public void deleteAllSessions() {
        // Room's guard against running this blocking call while a suspending transaction it cannot
        // join is in progress.
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it is returned even when execution throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllSessions.acquire();
        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            // Marks the transaction for commit; if executeUpdateDelete throws first,
            // endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllSessions.release(statement);
        }

    }

    @Override
    public void deleteSessionById(String sessionId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteSessionById.acquire();
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (sessionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sessionId);
        }
        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteSessionById.release(statement);
        }
    }

    @Override
    public List<ChatSessionEntity> getAllSessions() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions ORDER BY last_modified_time DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks for the live cursor rather than a copied one; null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            // Column indices are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column throws IllegalArgumentException before
            // any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "message_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "has_media");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // Sized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // Arguments follow the entity constructor's order. The has_media and is_pinned
                // columns come back as integers, and any nonzero value counts as true. Null text
                // columns stay null.
                arrayList.add(new ChatSessionEntity(
                    cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow),
                    cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                    cursor.getLong(columnIndexOrThrow3),
                    cursor.getLong(columnIndexOrThrow4),
                    cursor.getInt(columnIndexOrThrow5),
                    cursor.getInt(columnIndexOrThrow6) != 0,
                    cursor.getInt(columnIndexOrThrow7),
                    cursor.getLong(columnIndexOrThrow8),
                    cursor.getInt(columnIndexOrThrow9) != 0,
                    cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10),
                    cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)
                ));
            }
            return arrayList;

        } finally {
            // Closing the cursor and releasing the query both happen even if mapping a row throws;
            // the query object must not be used after release.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChatSessionEntity> getPinnedSessions() {
        // Matches only rows holding exactly 1, which is the value the insert adapter and
        // updateSessionPinStatus write for true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE is_pinned = 1 ORDER BY last_modified_time DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "message_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "has_media");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                arrayList.add(new ChatSessionEntity(
                    cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow),
                    cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                    cursor.getLong(columnIndexOrThrow3),
                    cursor.getLong(columnIndexOrThrow4),
                    cursor.getInt(columnIndexOrThrow5),
                    cursor.getInt(columnIndexOrThrow6) != 0,
                    cursor.getInt(columnIndexOrThrow7),
                    cursor.getLong(columnIndexOrThrow8),
                    cursor.getInt(columnIndexOrThrow9) != 0,
                    cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10),
                    cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)
                ));
            }
            return arrayList;

        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChatSessionEntity> getRecentSessions(int limit) {
        // The one placeholder is the LIMIT count. With 12 rows, a limit of 5 returns the 5 most
        // recently modified; 0 returns an empty list, and in SQLite a negative limit means no
        // limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions ORDER BY last_modified_time DESC LIMIT ?", 1);
        query.bindLong(1, (long) limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "message_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "has_media");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                arrayList.add(new ChatSessionEntity(
                    cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow),
                    cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                    cursor.getLong(columnIndexOrThrow3),
                    cursor.getLong(columnIndexOrThrow4),
                    cursor.getInt(columnIndexOrThrow5),
                    cursor.getInt(columnIndexOrThrow6) != 0,
                    cursor.getInt(columnIndexOrThrow7),
                    cursor.getLong(columnIndexOrThrow8),
                    cursor.getInt(columnIndexOrThrow9) != 0,
                    cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10),
                    cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)
                ));
            }
            return arrayList;

        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ChatSessionEntity getSessionById(String sessionId) {
        ChatSessionEntity chatSessionEntity;
        // A null id binds NULL and matches nothing, so the method returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE session_id = ?", 1);
        if (sessionId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sessionId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "message_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "has_media");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // Only the first row is read; if several rows share the id, the rest are ignored.
            if (cursor.moveToFirst()) {
                chatSessionEntity = new ChatSessionEntity(
                    cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow),
                    cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                    cursor.getLong(columnIndexOrThrow3),
                    cursor.getLong(columnIndexOrThrow4),
                    cursor.getInt(columnIndexOrThrow5),
                    cursor.getInt(columnIndexOrThrow6) != 0,
                    cursor.getInt(columnIndexOrThrow7),
                    cursor.getLong(columnIndexOrThrow8),
                    cursor.getInt(columnIndexOrThrow9) != 0,
                    cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10),
                    cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)
                );
            } else {
                // No matching row gives null, so callers must check the result before using it.
                chatSessionEntity = null;
            }
            return chatSessionEntity;

        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int getSessionCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM chat_sessions", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            // COUNT(*) always yields exactly one row, even on an empty table; the 0 branch covers
            // only a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChatSessionEntity> getSessionsWithMedia() {
        // Relies on has_media holding 1 for true, as every write path in this class stores it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE has_media = 1 ORDER BY last_modified_time DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "message_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "has_media");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                arrayList.add(new ChatSessionEntity(
                    cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow),
                    cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                    cursor.getLong(columnIndexOrThrow3),
                    cursor.getLong(columnIndexOrThrow4),
                    cursor.getInt(columnIndexOrThrow5),
                    cursor.getInt(columnIndexOrThrow6) != 0,
                    cursor.getInt(columnIndexOrThrow7),
                    cursor.getLong(columnIndexOrThrow8),
                    cursor.getInt(columnIndexOrThrow9) != 0,
                    cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10),
                    cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)
                ));
            }
            return arrayList;

        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertSession(ChatSessionEntity chatSessionEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // A conflicting row is replaced whole, as the adapter's INSERT OR REPLACE query
            // specifies.
            this.__insertionAdapterOfChatSessionEntity.insert(chatSessionEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertSessions(List<ChatSessionEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // The whole list is written in one transaction. If any row fails, the transaction ends
            // without being marked successful and every row in the call is rolled back. An empty
            // list commits nothing.
            this.__insertionAdapterOfChatSessionEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChatSessionEntity> searchSessionsByTitle(String title) {
        // Wrapping the argument in % makes this a substring match; SQLite's LIKE ignores case for
        // ASCII letters by default, so "pdf" matches "My PDF notes". A null argument makes the
        // pattern NULL, which matches no row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_sessions WHERE title LIKE '%' || ? || '%' ORDER BY last_modified_time DESC", 1);
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);

        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "message_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "has_media");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "media_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                arrayList.add(new ChatSessionEntity(
                    cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow),
                    cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2),
                    cursor.getLong(columnIndexOrThrow3),
                    cursor.getLong(columnIndexOrThrow4),
                    cursor.getInt(columnIndexOrThrow5),
                    cursor.getInt(columnIndexOrThrow6) != 0,
                    cursor.getInt(columnIndexOrThrow7),
                    cursor.getLong(columnIndexOrThrow8),
                    cursor.getInt(columnIndexOrThrow9) != 0,
                    cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10),
                    cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11)
                ));
            }
            return arrayList;

        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updateSessionMediaInfo(String sessionId, boolean hasMedia, int mediaCount, long totalSize, long lastModifiedTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateSessionMediaInfo.acquire();
        // Binding follows the SET order, then the WHERE id: has_media, media_count, total_size,
        // last_modified_time, session_id.
        statement.bindLong(1, hasMedia ? 1 : 0);
        statement.bindLong(2, (long) mediaCount);
        statement.bindLong(3, totalSize);
        statement.bindLong(4, lastModifiedTime);
        if (sessionId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, sessionId);
        }
        this.__db.beginTransaction();

        try {
            // The affected-row count is discarded, so an unknown id updates nothing and reports no
            // error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSessionMediaInfo.release(statement);
        }
    }

    @Override
    public void updateSessionPinStatus(String sessionId, boolean isPinned, long lastModifiedTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateSessionPinStatus.acquire();
        // The boolean is written as 1 or 0, which is the form getPinnedSessions filters on.
        statement.bindLong(1, isPinned ? 1 : 0);
        statement.bindLong(2, lastModifiedTime);
        if (sessionId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, sessionId);
        }
        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSessionPinStatus.release(statement);
        }
    }

    @Override
    public void updateSessionTitle(String sessionId, String title, long lastModifiedTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateSessionTitle.acquire();
        // A null title writes NULL into the title column; it does not skip the update.
        if (title == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, title);
        }
        statement.bindLong(2, lastModifiedTime);
        if (sessionId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, sessionId);
        }
        this.__db.beginTransaction();

        try {
            // Updates only rows whose session_id equals the bound id; a null id changes nothing.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSessionTitle.release(statement);
        }
    }
}
