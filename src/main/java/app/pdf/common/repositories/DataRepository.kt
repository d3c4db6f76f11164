/*
 * Wraps the two DAOs of DocumentsDatabase behind one process-wide instance. The database and DAOs
 * are fetched once at construction. getInstance creates the repository with double-checked
 * locking, and setInstance can replace or clear it.
 */
package app.pdf.common.repositories

import android.app.Application
import app.pdf.common.db.DataModel
import app.pdf.common.db.DocumentsDatabase
import app.pdf.common.db.StreamFileModel

/**
 * The recent documents (`DocModel`) and the files opened from other apps (`StreamFileModel`) in
 * DocumentsDatabase. Calls block; the callers run them off the main thread where it matters.
 */
class DataRepository private constructor(application: Application) {
    private val database = DocumentsDatabase.getDatabase(application)
    private val docDao = database.docModelDao()
    private val streamDao = database.streamFileModelDao()

    /** Newest read first. */
    fun getAllDocModel(): List<DataModel> = docDao.getAll()

    fun findDocModel(path: String): DataModel? = docDao.find(path)

    fun insertDocModel(model: DataModel): Long = docDao.insert(model)

    fun updateDocModel(model: DataModel): Int = docDao.update(model)

    /**
     * Deletes by path only, so the row with that path goes whatever the model's other fields hold.
     */
    fun deleteDocModel(model: DataModel) = docDao.delete(model.path)

    fun deleteDocModelByPath(path: String) = docDao.delete(path)

    fun findStreamFile(uri: String): StreamFileModel? = streamDao.find(uri)

    fun insertStreamFile(model: StreamFileModel): Long = streamDao.insert(model)

    fun deleteStreamFile(uri: String) = streamDao.delete(uri)

    companion object {
        @Volatile
        private var instance: DataRepository? = null

        // Only forces the instance to be created early; the result is discarded.
        @JvmStatic
        fun init(application: Application) {
            getInstance(application)
        }

        @JvmStatic
        fun getInstance(application: Application): DataRepository =
            instance ?: synchronized(this) { instance ?: DataRepository(application).also { instance = it } }

        // Passing null makes the next getInstance build a fresh repository.
        @JvmStatic
        fun setInstance(repository: DataRepository?) {
            instance = repository
        }
    }
}
