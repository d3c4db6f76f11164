/*
 * Implements DocumentDao over a RoomDatabase using hand-written SQL. Inserts replace any
 * conflicting row, since the entity declares a unique index on path. Updates match on the primary
 * key, while find and delete match on path. Insert and update share bindModel for positions 1 to
 * 16, and update adds the id at position 17 for its WHERE clause. Each write runs in its own
 * transaction, and reads map every column of a cursor into new DataModel objects. Statements and
 * queries are pooled and are released in finally blocks.
 */
package app.pdf.common.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The `DocModel` DAO as Room generates it; DocumentsDatabase and StarredDatabase each hold the
 * same table, so their generated DAOs ({@link DocumentDao_DocumentsDatabase_Impl},
 * {@link DocumentDao_StarredDatabase_Impl}) share this body.
 */
abstract class DocModelDaoSupport implements DocumentDao {
    /**
     * Position n in bindModel binds the n-th column listed here. Reordering one without the other
     * writes values into the wrong columns.
     */
    private static final String COLUMNS =
            "`name`,`size`,`type`,`path`,`uri`,`format`,`lastModifiedTime`,`lastReadTime`,`encryptedLength`,"
            + "`encryptedTime`,`isRecent`,`isBookmarked`,`isMyFile`,`isLock`,`id`,`itemType`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DataModel> __insertionAdapterOfDataModel;
    private final EntityDeletionOrUpdateAdapter<DataModel> __updateAdapterOfDataModel;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    DocModelDaoSupport(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfDataModel = new EntityInsertionAdapter<DataModel>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new DataModel with the default id
                // gets a generated key. For example, id 0 becomes NULL and then the next rowid,
                // while id 7 stays 7 and replaces row 7.
                return "INSERT OR REPLACE INTO `DocModel` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DataModel entity) {
                bindModel(statement, entity);
            }
        };
        __updateAdapterOfDataModel = new EntityDeletionOrUpdateAdapter<DataModel>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT means that when the new values break a constraint, such as the unique
                // path index, the statement aborts and update throws instead of overwriting the
                // other row.
                return "UPDATE OR ABORT `DocModel` SET `name` = ?,`size` = ?,`type` = ?,`path` = ?,`uri` = ?,`format` = ?,"
                        + "`lastModifiedTime` = ?,`lastReadTime` = ?,`encryptedLength` = ?,`encryptedTime` = ?,`isRecent` = ?,"
                        + "`isBookmarked` = ?,`isMyFile` = ?,`isLock` = ?,`id` = ?,`itemType` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DataModel entity) {
                bindModel(statement, entity);
                // By the primary key, as Room's @Update does: a renamed document keeps its row.
                statement.bindLong(17, entity.getId());
            }
        };
        __preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DocModel WHERE path = ?";
            }
        };
    }

    private static void bindModel(SupportSQLiteStatement statement, DataModel entity) {
        statement.bindString(1, entity.getName());
        statement.bindLong(2, entity.getSize());
        statement.bindString(3, entity.getType());
        statement.bindString(4, entity.getPath());
        statement.bindString(5, entity.getUri());
        statement.bindString(6, entity.getFormat());
        statement.bindLong(7, entity.getLastModifiedTime());
        statement.bindLong(8, entity.getLastReadTime());
        statement.bindLong(9, entity.getEncryptedLength());
        statement.bindLong(10, entity.getEncryptedTime());
        // Booleans are stored as 1 or 0, and query reads any non-zero value back as true.
        statement.bindLong(11, entity.isRecent() ? 1 : 0);
        statement.bindLong(12, entity.isBookmarked() ? 1 : 0);
        statement.bindLong(13, entity.isMyFile() ? 1 : 0);
        statement.bindLong(14, entity.isLock() ? 1 : 0);
        statement.bindLong(15, entity.getId());
        statement.bindString(16, entity.getItemType());
    }

    @Override
    public long insert(DataModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the row just written. When REPLACE removed a conflicting row,
            // this new rowid can differ from the old row's id.
            long result = __insertionAdapterOfDataModel.insertAndReturnId(model);
            // If an exception skips this call, endTransaction rolls the insert back, so a failed
            // write leaves the table unchanged.
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(DataModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed. That is 0 when no row has this id,
            // because id is the primary key.
            int result = __updateAdapterOfDataModel.handle(model);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DataModel find(String path) {
        // An empty result maps to null, so callers must handle a path that has no stored document.
        List<DataModel> rows = query("SELECT * FROM DocModel WHERE path = ? LIMIT 1", path);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<DataModel> getAll() {
        // The most recently read document comes first. Rows with equal lastReadTime have no
        // defined order between them.
        return query("SELECT * FROM DocModel ORDER BY lastReadTime DESC", null);
    }

    @Override
    public void delete(String path) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and released in the outer
        // finally, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement stmt = __preparedStmtOfDelete.acquire();
        stmt.bindString(1, path);
        try {
            __db.beginTransaction();
            try {
                // A path with no matching row deletes nothing and raises no error.
                stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(stmt);
        }
    }

    private List<DataModel> query(String sql, String arg) {
        // Passing a null arg gives zero placeholders, which suits getAll, while find passes its
        // path as the only argument.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            statement.bindString(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        // false for the copy flag means rows come from a live cursor. The finally below closes
        // that cursor and then releases the pooled query.
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indexes are looked up once by name, so SELECT * works whatever the table's
            // column order. A missing column throws IllegalArgumentException.
            int cName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int cSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int cType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int cPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int cUri = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int cFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            int cModified = CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime");
            int cRead = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadTime");
            int cEncLength = CursorUtil.getColumnIndexOrThrow(cursor, "encryptedLength");
            int cEncTime = CursorUtil.getColumnIndexOrThrow(cursor, "encryptedTime");
            int cRecent = CursorUtil.getColumnIndexOrThrow(cursor, "isRecent");
            int cBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "isBookmarked");
            int cMyFile = CursorUtil.getColumnIndexOrThrow(cursor, "isMyFile");
            int cLock = CursorUtil.getColumnIndexOrThrow(cursor, "isLock");
            int cId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
            // Each row becomes a new DataModel, and the fields marked @Ignore keep their defaults,
            // such as listItemType 0 and subDataModel null.
            List<DataModel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DataModel m = new DataModel();
                m.setName(cursor.getString(cName));
                m.setSize(cursor.getLong(cSize));
                m.setType(cursor.getString(cType));
                m.setPath(cursor.getString(cPath));
                m.setUri(cursor.getString(cUri));
                m.setFormat(cursor.getString(cFormat));
                m.setLastModifiedTime(cursor.getLong(cModified));
                m.setLastReadTime(cursor.getLong(cRead));
                m.setEncryptedLength(cursor.getLong(cEncLength));
                m.setEncryptedTime(cursor.getLong(cEncTime));
                m.setRecent(cursor.getInt(cRecent) != 0);
                m.setBookmarked(cursor.getInt(cBookmarked) != 0);
                m.setMyFile(cursor.getInt(cMyFile) != 0);
                m.setLock(cursor.getInt(cLock) != 0);
                m.setId(cursor.getInt(cId));
                m.setItemType(cursor.getString(cItemType));
                result.add(m);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
