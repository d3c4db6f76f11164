package app.pdf.common.db;

import androidx.room.RoomDatabase;

/** The DocModel DAO of DocumentsDatabase (Room-generated shape; body in DocModelDaoSupport). */
public final class DocumentDao_DocumentsDatabase_Impl extends DocModelDaoSupport {
    public DocumentDao_DocumentsDatabase_Impl(RoomDatabase database) {
        super(database);
    }
}
