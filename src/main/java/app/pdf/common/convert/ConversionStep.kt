package app.pdf.common.convert

/** The steps of a cloud conversion, in the order they run. */
enum class ConversionStep {
    UPLOADING,
    CONVERTING,
    DOWNLOADING,
    COMPLETED
}
