package app.pdf.common.db;

import androidx.annotation.Keep;

import java.util.List;

/** The `DocModel` table of DocumentsDatabase and StarredDatabase, newest read first. */
@Keep
public interface DocumentDao {
    long insert(DataModel model);

    int update(DataModel model);

    DataModel find(String path);

    List<DataModel> getAll();

    void delete(String path);
}
