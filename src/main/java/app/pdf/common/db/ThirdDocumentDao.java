/*
 * Declares insert, lookup-by-uri and delete-by-uri operations on StreamFileModel records.
 */
package app.pdf.common.db;

import androidx.annotation.Keep;

@Keep
public interface ThirdDocumentDao {
    public long insert(StreamFileModel sFileModel);

    public StreamFileModel find(String uri);

    void delete(String uri);
}
