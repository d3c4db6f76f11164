/*
 * Wraps the DAO of StarredDatabase in a single lazily created instance. The DAO is taken once at
 * construction, and every call goes straight through to it.
 */
package app.pdf.common.repositories

import android.app.Application
import app.pdf.common.db.DataModel
import app.pdf.common.db.StarredDatabase

/** The starred documents in StarredDatabase (`starred_history.db`). Calls block. */
class StarDataRepository private constructor(application: Application) {
    private val docDao = StarredDatabase.getDatabase(application).docModelDao()

    /** Newest read first. */
    fun getAllDocModel(): List<DataModel> = docDao.getAll()

    /** The starred rows with this path (none or one). */
    fun findDocModel(path: String): List<DataModel> = listOfNotNull(docDao.find(path))

    fun insertDocModel(model: DataModel): Long = docDao.insert(model)

    fun updateDocModel(model: DataModel): Int = docDao.update(model)

    fun deleteDocModelByPath(path: String) = docDao.delete(path)

    companion object {
        @Volatile
        private var instance: StarDataRepository? = null

        // The instance is created with double-checked locking; the application passed on later
        // calls is ignored.
        @JvmStatic
        fun getInstance(application: Application): StarDataRepository =
            instance ?: synchronized(this) { instance ?: StarDataRepository(application).also { instance = it } }
    }
}
