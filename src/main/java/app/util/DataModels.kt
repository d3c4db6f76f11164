/*
 * Builds an unstored DataModel for an existing file, with its name and format taken from the path.
 */
package app.util

import app.pdf.common.db.DataModel
import java.io.File

/** The recent-files record of a document. */
object DataModels {

    @JvmStatic
    fun fromPath(filePath: String): DataModel? {
      val file = File(filePath)
      if (!file.exists()) return null
      val dataModel = DataModel()
      dataModel.path = filePath
      val name = try {
        filePath.substring(filePath.lastIndexOf("/") + 1)
      } catch (e: Throwable) {
        filePath
      }
      dataModel.name = name
      val fileName = dataModel.name
      // The name is the default for substringAfterLast, so "Report.PDF" gives "pdf" and a name
      // without a dot becomes the whole name lowercased.
      dataModel.format = fileName.substringAfterLast('.', fileName).lowercase()
      dataModel.lastModifiedTime = file.lastModified()
      dataModel.lastReadTime = System.currentTimeMillis()
      return dataModel
    }
}
