package com.pelveno.tool.convert.image2pdf

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.pdf.common.path.PathStorage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Turns the picked images into one PDF; the page work is in Image2PdfCreatorPdfBlock.kt. */
object Image2PdfCreator {

    /** Page width and height in PDF points (1/72 inch). */
    enum class PdfPageSize(val width: Int, val height: Int) {
        A4(595, 842), A3(842, 1191), A5(420, 595), LETTER(612, 792), LEGAL(612, 1008)
    }

    /** The JPEG quality that each image is re-encoded with before it is drawn; NONE keeps it as it is. */
    enum class CompressionLevel(val quality: Int) {
        NONE(100), LOW(80), MEDIUM(60), HIGH(40)
    }

    data class PdfConfig(
        val addMargin: Boolean,
        val pageSize: PdfPageSize,
        val compressionLevel: CompressionLevel,
    ) {
        val hasMargin: Boolean get() = addMargin
    }

    /** Loads the images synchronously: call it off the main thread. Null when no image could be drawn. */
    suspend fun createPdfFile(config: PdfConfig, images: List<Image>, activity: AppCompatActivity): File? =
        com.pelveno.tool.convert.image2pdf.createPdfFile(config, images, activity)

    /** A new file under the app's documents folder, named by the time it is made. */
    fun createOutputFile(context: Context): File {
        val dir = File(PathStorage.pdfSignDir, "Image2PDF")
        dir.mkdirs()
        val time = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return File(dir, "IMG2PDF_$time.pdf")
    }
}
