/*
 * Describes a finished conversion's output file, storage path and bucket.
 */
package app.pdf.common.convert

data class ConversionResult(
    val outputFileName: String,
    val storagePath: String,
    private val bucket: String
)
