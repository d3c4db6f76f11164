/*
 * Classifies file names by their lowercased extension and strips directory prefixes from paths.
 */
package com.pelveno.tool.util

object NameUtil {

    /**
     * With no dot the whole name is used, so "PDF" counts as pdf; "a.PDF" gives "pdf".
     */
    @JvmStatic
    fun getExtension(fileName: String): String = fileName.substringAfterLast('.', fileName).lowercase()

    @JvmStatic
    fun isPdf(fileName: String): Boolean = "pdf" == getExtension(fileName)

    @JvmStatic
    fun isWordDocument(fileName: String): Boolean {
        return "doc" == getExtension(fileName) || "docx" == getExtension(fileName)
    }

    @JvmStatic
    fun isPresentation(fileName: String): Boolean {
        return "ppt" == getExtension(fileName) || "pptx" == getExtension(fileName)
    }

    @JvmStatic
    fun isSpreadsheet(fileName: String): Boolean {
        return "xls" == getExtension(fileName) || "xlsx" == getExtension(fileName)
    }

    @JvmStatic
    fun trimPathPrefix(path: String): String {
        return try {
            // With no slash lastIndexOf gives -1 and the whole path is returned; "a/b.pdf" gives
            // "b.pdf".
            path.substring(path.lastIndexOf("/") + 1)
        } catch (e: Throwable) {
            path
        }
    }
}
