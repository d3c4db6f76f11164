/*
 * Pairs a conversion step with a percentage and turns them into a user-facing status line.
 */
package app.pdf.common.convert

data class ConversionProgress(
    val step: ConversionStep,
    val progress: Int
) {
    val statusText: String
        get() = when (step) {
            // The percentage appears only for the upload and download steps; converting and
            // completed ignore it.
            ConversionStep.UPLOADING -> "正在上传文件... ${progress}%"
            ConversionStep.CONVERTING -> "正在转换文件..."
            ConversionStep.DOWNLOADING -> "正在下载结果... ${progress}%"
            ConversionStep.COMPLETED -> "转换完成"
        }
}
