/*
 * Turns an incoming share or view intent into a readable local file and starts the matching
 * viewer. handleShareFileOpen routes by MIME type: PDFs go to HomeRootActivity with the raw URI,
 * images go to image-to-PDF conversion, and everything else goes to handleAllFileFromShare.
 * handleAllFileFromShare picks one URI, resolves it to a path on the IO dispatcher through
 * getFilePathFromUri, then launches a viewer through openDocumentSuspend. getFilePathFromUri
 * returns a direct path when it can. Otherwise copyUriToTempFile checks free space, prunes the
 * cacheDir/.temp folder, builds a safe unique name and streams the content there. That folder is
 * the only state the calls share.
 */
package com.pelveno.tool.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StatFs
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import app.pdf.common.file.PdfFileOpener
import app.pdf.common.file.createDataModel
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.util.NameUtil
import com.pelveno.tool.HomeRootAction
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.pro.firebase.FirebaseEvent

/**
* 文件打开工具类（兼容层）
* 用于处理分享打开和文件选择打开
*/
object AllFileOpenCompat {

/**
* 清理过期的临时文件
* 保留1天内的文件，其余删除
*/
private fun cleanupTempFiles(context: Context) {
// Prunes in two passes over one directory listing. First, when there are more than 50 files, the
// oldest by modification time are deleted down to 50 (57 files means the 7 oldest go). Then any
// file older than 24 hours is deleted. Exceptions are logged and swallowed so the copy that called
// this still goes ahead.
try {
val tempPath = "${context.cacheDir}/.temp"
val folder = File(tempPath)
if (!folder.exists()) return

val files = folder.listFiles() ?: return
val MAX_FILES = 50 // 最多保留50个文件

if (files.size > MAX_FILES) {
val sortedFiles = files.sortedBy { it.lastModified() }
sortedFiles.take(files.size - MAX_FILES).forEach { file ->
if (file.delete()) {
Log.d("AllFileOpenCompat", "Deleted old temp file: ${file.name}")
}
}
}

// 24 * 60 * 60 * 1000 is 86,400,000, which fits in an Int before the subtraction widens it to
// Long.
val oneDayAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000
files.forEach { file ->
if (file.lastModified() < oneDayAgo && file.delete()) {
Log.d("AllFileOpenCompat", "Deleted expired temp file: ${file.name}")
}
}
} catch (e: Exception) {
Log.w("AllFileOpenCompat", "Error cleaning up temp files: ${e.message}", e)
}
}

/**
* 将 Uri 的内容写入临时文件
* @param context Context
* @param uri 文件Uri
* @param fileName 文件名（可选，如果为 null 则自动获取）
* @return 文件路径，失败返回 null
*/
private fun copyUriToTempFile(context: Context, uri: Uri, fileName: String?): String? {
// The streams and target are declared outside the try so that the finally block can close them and
// every catch can delete a partly written file.
var inputStream: BufferedInputStream? = null
var outputStream: BufferedOutputStream? = null
var targetFile: File? = null

try {
// The 10 MB floor is checked before anything is written. The size of the incoming content plays no
// part in this check.
if (!hasEnoughDiskSpace(context)) {
Log.e("AllFileOpenCompat", "Insufficient disk space to copy file")
return null
}

cleanupTempFiles(context)

// 确定文件名
val targetFileName = if (fileName.isNullOrBlank()) {
// Name precedence: a non-blank caller name, then resolveFileName, then a timestamp name. For
// example, a URI path "/x/report.docx" with no name yields "shared_file_<millis>.docx".
val resolvedName = resolveFileName(context, uri)
if (resolvedName.isNullOrBlank()) {
val extension = uri.path?.let { path ->
if (path.contains(".")) {
// This takes everything from the last dot in the whole path, dot included. A result longer than 10
// characters is dropped and the name gets no extension.
path.substring(path.lastIndexOf("."))
} else {
""
}
} ?: ""
"shared_file_${System.currentTimeMillis()}${if (extension.length <= 10) extension else ""}"
} else {
resolvedName
}
} else {
fileName
}

// Reserved characters are replaced and the length is capped at 200 before the name touches the
// file system.
val sanitizedFileName = sanitizeFileName(targetFileName)

// 创建临时目录
val tempFolder = File("${context.cacheDir}/.temp")
// mkdirs failing only matters when the folder is absent, so an existing folder skips it.
if (!tempFolder.exists() && !tempFolder.mkdirs()) {
Log.e("AllFileOpenCompat", "Failed to create temp directory: ${tempFolder.absolutePath}")
return null
}

// 处理文件名冲突
var finalFileName = sanitizedFileName
// On a clash, _1 through _99 is inserted before the extension: "a.pdf" becomes "a_1.pdf", then
// "a_2.pdf". A name without a dot keeps its whole text as the base and gets no extension. If
// "a_99.pdf" also exists, the loop stops and FileOutputStream truncates that file.
var counter = 1
targetFile = File(tempFolder, finalFileName)

while (targetFile!!.exists() && counter < 100) {
val nameWithoutExt = sanitizedFileName.substringBeforeLast(".")
val ext = if (sanitizedFileName.contains(".")) ".${sanitizedFileName.substringAfterLast(".")}" else ""
finalFileName = "${nameWithoutExt}_${counter}${ext}"
targetFile = File(tempFolder, finalFileName)
counter++
}

val filePath = targetFile!!.path
Log.i("AllFileOpenCompat", "Target file path: $filePath")

try {
// A null stream or an open failure returns null before any output file is created, so nothing
// needs deleting; the finally block still runs.
inputStream = context.contentResolver.openInputStream(uri)?.let { stream ->
BufferedInputStream(stream, 8192)
} ?: run {
Log.e("AllFileOpenCompat", "Cannot open InputStream for uri: $uri")
return null
}
} catch (e: java.io.FileNotFoundException) {
Log.e("AllFileOpenCompat", "File not found for uri: $uri", e)
return null
} catch (e: SecurityException) {
Log.e("AllFileOpenCompat", "SecurityException opening InputStream for uri: $uri", e)
return null
}

// Opening the FileOutputStream creates the target or truncates it to zero bytes.
outputStream = BufferedOutputStream(FileOutputStream(targetFile), 8192)

val buffer = ByteArray(8192)
var bytesRead: Int
var totalBytesRead = 0L

// The copy runs in 8 KB chunks, and a Long total keeps counts beyond 2 GB correct.
while (inputStream.read(buffer).also { bytesRead = it } != -1) {
outputStream.write(buffer, 0, bytesRead)
totalBytesRead += bytesRead

if (totalBytesRead % (10 * 1024 * 1024) == 0L) {
Log.d("AllFileOpenCompat", "Copied ${totalBytesRead / (1024 * 1024)} MB...")
}
}

// Flushing pushes buffered bytes into the file before its length is checked below.
outputStream.flush()

Log.i("AllFileOpenCompat", "File copied successfully: $filePath (${totalBytesRead / 1024} KB)")

// A zero-byte result counts as failure and is removed, so callers never receive an empty file.
if (!targetFile.exists() || targetFile.length() == 0L) {
Log.e("AllFileOpenCompat", "Copied file is empty or does not exist")
targetFile.delete()
return null
}

return filePath

} catch (e: java.io.IOException) {
// Each failure branch deletes the partial target. OutOfMemoryError is an Error, not an Exception,
// so it needs its own catch.
Log.e("AllFileOpenCompat", "IOException copying file from uri: ${e.message}", e)
targetFile?.delete()
return null
} catch (e: OutOfMemoryError) {
Log.e("AllFileOpenCompat", "OutOfMemoryError copying file", e)
targetFile?.delete()
return null
} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Unexpected error copying file from uri: ${e.message}", e)
targetFile?.delete()
return null
} finally {
// Each stream is closed in its own try so that a failure closing one does not skip the other.
try { inputStream?.close() } catch (e: java.io.IOException) {
Log.w("AllFileOpenCompat", "Error closing input stream: ${e.message}")
}
try { outputStream?.close() } catch (e: java.io.IOException) {
Log.w("AllFileOpenCompat", "Error closing output stream: ${e.message}")
}
}
}

/**
* 智能获取文件名
*/
private fun resolveFileName(context: Context, uri: Uri): String? {
// 方法1: 从 ContentProvider 查询
try {
// Four sources are tried in order and the first usable name wins. This query asks only for
// DISPLAY_NAME, and use closes the cursor on every path.
val cursor = context.contentResolver.query(
uri,
arrayOf(android.provider.OpenableColumns.DISPLAY_NAME),
null,
null,
null
)

cursor?.use {
if (it.moveToFirst()) {
val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
if (nameIndex >= 0) {
val name = it.getString(nameIndex)
if (!name.isNullOrBlank()) {
Log.d("AllFileOpenCompat", "Got filename from OpenableColumns: $name")
return name
}
}
}
}
} catch (e: Exception) {
Log.d("AllFileOpenCompat", "Failed to get filename from OpenableColumns: ${e.message}")
}

// 方法2: 从 Uri 路径提取
uri.path?.let { path ->
val fileName = File(path).name
// A path name is accepted only if it is non-blank, is not literally "document" and contains a dot.
// A bare segment such as "12345" is therefore skipped.
if (fileName.isNotBlank() && fileName != "document" && fileName.contains(".")) {
Log.d("AllFileOpenCompat", "Got filename from Uri.path: $fileName")
return fileName
}
}

// 方法3: 从 lastPathSegment 提取
uri.lastPathSegment?.let { segment ->
if (segment.isNotBlank() && segment != "document" && segment.contains(".")) {
Log.d("AllFileOpenCompat", "Got filename from lastPathSegment: $segment")
return segment
}
}

// 方法4: 根据 MIME 类型生成文件名
try {
// MimeTypeMap turns "application/pdf" into "pdf", giving "shared_file_<millis>.pdf". An unknown
// MIME type gives no extension and falls through.
val mimeType = context.contentResolver.getType(uri)
if (mimeType != null) {
val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
if (extension != null) {
val generatedName = "shared_file_${System.currentTimeMillis()}.$extension"
Log.d("AllFileOpenCompat", "Generated filename from MIME type: $generatedName")
return generatedName
}
}
} catch (e: Exception) {
Log.d("AllFileOpenCompat", "Failed to get MIME type: ${e.message}")
}

Log.d("AllFileOpenCompat", "Could not determine filename, will use timestamp")
// A null result makes copyUriToTempFile build its own timestamp name.
return null
}

/**
* 从 Uri 获取文件路径（主要方法）
* @param context Context
* @param uri 文件Uri
* @return 文件路径，失败返回 null
*/
fun getFilePathFromUri(context: Context, uri: Uri): String? {
// displayName lives outside the try so the catch fallbacks can pass on whatever name was already
// resolved.
var displayName: String? = null
return try {
// "file" returns the path directly when the file exists outside the app's data directory. A
// missing file falls through to copying. http and https are rejected. "content" and unknown
// schemes go on to the provider query.
when (uri.scheme?.lowercase(Locale.ROOT)) {
// 处理 file:// 协议 - 直接返回文件路径
"file" -> {
uri.path?.let { path ->
if (isInAppPrivateDir(context, path)) {
Log.e("AllFileOpenCompat", "File URI points into app data directory, not opened: $path")
return null
}
if (File(path).exists()) {
Log.i("AllFileOpenCompat", "File URI with direct path: $path")
return path
}
}
Log.w("AllFileOpenCompat", "File URI but file not exists, fallback to copy")
}
// 处理 HTTP/HTTPS URL - 不支持
"http", "https" -> {
Log.e("AllFileOpenCompat", "HTTP(S) URI not supported: $uri")
return null
}
// 处理 content:// 协议 - 核心逻辑
"content" -> {
Log.d("AllFileOpenCompat", "Content URI, attempting to resolve: $uri")
}
else -> {
Log.w("AllFileOpenCompat", "Unknown URI scheme: ${uri.scheme}")
}
}

// 首先尝试获取显示名称
displayName = resolveFileName(context, uri)

// 尝试查询 ContentProvider
val cursor = try {
// Full projection, so that the "_data" column can be read along with the name.
context.contentResolver.query(uri, null, null, null, null)
} catch (e: SecurityException) {
Log.w("AllFileOpenCompat", "SecurityException when querying URI, will fallback to direct copy", e)
null
} catch (e: Exception) {
Log.w("AllFileOpenCompat", "Exception when querying URI: ${e.message}", e)
null
}

// A null cursor, an empty cursor or one that cannot reach its first row all lead to the same copy,
// using the name resolved above.
if (cursor == null) {
Log.w("AllFileOpenCompat", "Query returned null, fallback to direct copy")
return copyUriToTempFile(context, uri, displayName)
}

cursor.use {
if (it.count <= 0) {
Log.w("AllFileOpenCompat", "Query count is 0, fallback to direct copy")
return copyUriToTempFile(context, uri, displayName)
}
if (!it.moveToFirst()) {
Log.w("AllFileOpenCompat", "Cannot move to first row, fallback to direct copy")
return copyUriToTempFile(context, uri, displayName)
}

// 尝试获取文件名
val nameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
// A non-blank name from this cursor replaces the one resolved earlier.
if (nameIndex >= 0) {
val name = runCatching { it.getString(nameIndex) }.getOrNull()
if (!name.isNullOrBlank()) {
displayName = name
Log.d("AllFileOpenCompat", "Got display name: $displayName")
}
}

// 仍无文件名时再读一次显示名称列
if (displayName.isNullOrBlank()) {
val displayNameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
if (displayNameIndex >= 0) {
val name = runCatching { it.getString(displayNameIndex) }.getOrNull()
if (!name.isNullOrBlank()) {
Log.d("AllFileOpenCompat", "Got _display_name: $name")
displayName = name
}
}
}

// 尝试获取实际文件路径
val dataIndex = it.getColumnIndex("_data")
// "_data" is the MediaStore file path column. Its value is used only when it exists on disk and
// lies outside the app's data directory; otherwise the content is copied.
if (dataIndex >= 0) {
val dataPath = runCatching { it.getString(dataIndex) }.getOrNull()
if (!dataPath.isNullOrBlank() && !isInAppPrivateDir(context, dataPath) && File(dataPath).exists()) {
Log.i("AllFileOpenCompat", "Got direct file path from _data: $dataPath")
return dataPath
}
}
}

// 如果获取不到路径，复制文件
Log.d("AllFileOpenCompat", "Query completed, copying file to temp with name: $displayName")
val resultPath = copyUriToTempFile(context, uri, displayName)
return resultPath

} catch (e: SecurityException) {
// Security and unexpected errors still try a direct copy, which may itself return null. A
// malformed URI returns null at once.
Log.e("AllFileOpenCompat", "SecurityException: Cannot access ContentProvider, fallback to direct copy", e)
copyUriToTempFile(context, uri, displayName)
} catch (e: IllegalArgumentException) {
Log.e("AllFileOpenCompat", "IllegalArgumentException: Invalid URI format", e)
null
} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Unexpected error in getFilePathForN: ${e.message}", e)
copyUriToTempFile(context, uri, displayName)
}
}

/**
* 判断路径是否位于本应用的私有数据目录内
*/
private fun isInAppPrivateDir(context: Context, path: String): Boolean {
return try {
// Canonical paths resolve ".." and symbolic links before comparing. Appending the separator keeps
// a sibling such as "<dataDir>other" from counting as inside. An IOException returns true, so the
// path is treated as private and refused.
val dataDir = File(context.applicationInfo.dataDir).canonicalPath
val target = File(path).canonicalPath
target == dataDir || target.startsWith(dataDir + File.separator)
} catch (e: java.io.IOException) {
true
}
}

/**
* 检查磁盘空间是否充足（至少需要10MB）
*/
private fun hasEnoughDiskSpace(context: Context): Boolean {
return try {
val cacheDir = context.cacheDir
val availableBytes = StatFs(cacheDir.absolutePath).availableBytes

// Whole megabytes are compared: 10,485,759 free bytes becomes 9 MB and fails. Any error checking
// space returns true, so copying is still attempted.
val availableMB = availableBytes / (1024 * 1024)
if (availableMB < 10) {
Log.w("AllFileOpenCompat", "Low disk space: ${availableMB}MB available")
return false
}
Log.d("AllFileOpenCompat", "Disk space check passed: ${availableMB}MB available")
true
} catch (e: Exception) {
Log.w("AllFileOpenCompat", "Error checking disk space: ${e.message}", e)
true
}
}

/**
* 打开文档
* @param context Context
* @param filepath 文件路径
*/
fun openDocument(context: Context, filepath: String) {
// This is the synchronous opener, and it returns nothing. It refuses empty paths and files that
// are missing, unreadable or zero bytes. PDFs go to PdfFileOpener. Other files go to a viewer
// activity picked by extension, with fixed extras: fromAppActivity true, isFromShare false and an
// empty componentName.
if (filepath.isEmpty()) {
Log.w("AllFileOpenCompat", "openDocument: filepath is empty")
return
}

try {
val file = File(filepath)
if (!file.exists()) {
Log.e("AllFileOpenCompat", "openDocument: File does not exist: $filepath")
return
}
if (!file.canRead()) {
Log.e("AllFileOpenCompat", "openDocument: Cannot read file: $filepath")
return
}
if (file.length() == 0L) {
Log.e("AllFileOpenCompat", "openDocument: File is empty: $filepath")
return
}

Log.i("AllFileOpenCompat", "Opening document: $filepath")
// The office module's MainConstant.getFileType is not in the tree: the extension stands in.
val fileType = NameUtil.getExtension(filepath)

// The generic viewer is the default. It is replaced for "rtf", compared exactly, and for "csv",
// compared ignoring case.
var newIntent = Intent().setClassName(context, "com.ixbeto.alldocumentreader.activity.ActivityViewFiles")

// PDF 文件处理
if (NameUtil.isPdf(filepath)) {
// The PDF branch returns whether or not opening succeeds, so the Intent built above is never
// started for PDFs.
try {
PdfFileOpener.openPdfInReader(context, filepath, "")
return
} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Error opening PDF file: ${e.message}", e)
return
}
}

// RTF 文件
if ("rtf" == NameUtil.getExtension(filepath)) {
newIntent = Intent().setClassName(context, "com.ixbeto.alldocumentreader.activity.ActivityViewRtf")
}
// CSV 文件
if ("csv".equals(NameUtil.getExtension(filepath), ignoreCase = true)) {
newIntent = Intent().setClassName(context, "com.ixbeto.alldocumentreader.activity.ActivityCSVViewer")
}

newIntent.putExtra("name", NameUtil.trimPathPrefix(filepath))
newIntent.putExtra("fromConverterApp", false)
newIntent.putExtra("fileType", fileType.toString())
newIntent.putExtra("fromAppActivity", true)
newIntent.putExtra("path", filepath)
newIntent.putExtra("isFromShare", false)
newIntent.putExtra("componentName", "")
// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and Android requires
// this flag to start an activity from a non-Activity context.
newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
context.startActivity(newIntent)

} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Error in openDocument: ${e.message}", e)
}
}

/**
* 清理文件名中的非法字符
*/
private fun sanitizeFileName(fileName: String): String {
// Each of \ / : * ? " < > | becomes an underscore. A name over 200 characters keeps its extension
// and cuts the base: 250 characters ending ".pdf" becomes 196 characters plus ".pdf".
val invalidChars = Regex("[\\\\/:*?\"<>|]")
var sanitized = fileName.replace(invalidChars, "_")
if (sanitized.length > 200) {
val extension = if (sanitized.contains(".")) ".${sanitized.substringAfterLast(".")}" else ""
val nameWithoutExt = sanitized.substringBeforeLast(".")
sanitized = nameWithoutExt.take(200 - extension.length) + extension
}
return sanitized
}

/**
* 处理从外部分享的文件（Activity 级别）
* @param activity 托管的 Activity
* @param componentName 组件名称（用于区分来源）
* @return 是否成功处理
*/
suspend fun handleAllFileFromShare(activity: android.app.Activity, componentName: String?): Boolean {
// This returns false early for an unsupported action or a missing URI. Only one URI is ever
// processed.
val intent = activity.intent ?: run {
Log.e("AllFileOpenCompat", "Intent is null in handleAllFileFromShare")
return false
}

val actionString = intent.action
Log.d("AllFileOpenCompat", "handleAllFileFromShare - action: $actionString, type: ${intent.type}")

return try {
val fileUri: Uri? = when (actionString) {
android.content.Intent.ACTION_SEND -> {
val uri = intent.getParcelableExtra<Uri>(android.content.Intent.EXTRA_STREAM)
if (uri == null) {
Log.w("AllFileOpenCompat", "ACTION_SEND but EXTRA_STREAM is null")
return false
}
uri
}
android.content.Intent.ACTION_VIEW -> {
val data = intent.data
if (data == null) {
Log.w("AllFileOpenCompat", "ACTION_VIEW but data is null")
return false
}
data
}
android.content.Intent.ACTION_SEND_MULTIPLE -> {
val fileUris = intent.getParcelableArrayListExtra<Uri>(android.content.Intent.EXTRA_STREAM)
if (fileUris.isNullOrEmpty()) {
Log.w("AllFileOpenCompat", "ACTION_SEND_MULTIPLE but no URIs found")
return false
}
// For ACTION_SEND_MULTIPLE, only the first URI is opened and the rest are ignored.
val firstUri = fileUris[0]
if (fileUris.size > 1) {
Log.i("AllFileOpenCompat", "Multiple files shared, processing first: $firstUri")
}
firstUri
}
else -> {
Log.w("AllFileOpenCompat", "Unsupported action: $actionString")
return false
}
}

Log.i("AllFileOpenCompat", "Processing URI: $fileUri")

// Path resolution may copy a large stream, so it runs on the IO dispatcher. fileUri cannot be null
// here because every null branch above has already returned.
val filePath = withContext(Dispatchers.IO) { getFilePathFromUri(activity, fileUri!!) }

if (filePath.isNullOrBlank()) {
Log.e("AllFileOpenCompat", "Failed to get file path from URI: $fileUri")
return false
}

val file = File(filePath)
if (!file.exists()) {
Log.e("AllFileOpenCompat", "File does not exist: $filePath")
return false
}

if (file.length() == 0L) {
Log.e("AllFileOpenCompat", "File is empty: $filePath")
return false
}

Log.i("AllFileOpenCompat", "File ready to open: $filePath (${file.length() / 1024} KB)")
// isFromShare true and the caller's componentName travel on as Intent extras.
return openDocumentSuspend(activity, filePath, true, componentName)

} catch (e: SecurityException) {
Log.e("AllFileOpenCompat", "SecurityException in handleAllFileFromShare", e)
false
} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Error in handleAllFileFromShare: ${e.message}", e)
false
}
}

/**
* 处理从其他应用分享或外部应用打开文件的逻辑
* @param activity 托管的 AppCompatActivity
* @return 是否成功处理
*/
suspend fun handleShareFileOpen(activity: AppCompatActivity): Boolean {
// Dispatch depends on the exact intent type and action. The launching component's class name picks
// the PDF function and the image signature flag.
val intent = activity.intent ?: run {
Log.e("AllFileOpenCompat", "Intent is null in handleShareFileOpen")
return false
}

val actionString = intent.action
val origFbKeyValue = intent.component?.className
val myType = intent.type

Log.d("AllFileOpenCompat", "handleShareFileOpen - action: $actionString, type: $myType, component: $origFbKeyValue")

// Exceptions from any branch, including the nested share handling, become a false result.
return try {
// 处理 PDF 文件分享和打开
if ("application/pdf" == myType &&
(android.content.Intent.ACTION_SEND == actionString || android.content.Intent.ACTION_VIEW == actionString)) {

// PDFs are not resolved or copied here; the raw URI is forwarded to HomeRootActivity.
val fileUri: Uri? = when (actionString) {
android.content.Intent.ACTION_SEND -> intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM)
android.content.Intent.ACTION_VIEW -> intent.data
else -> null
}

if (fileUri == null) {
Log.w("AllFileOpenCompat", "PDF type but URI is null")
return false
}

Log.d("AllFileOpenCompat", "Handling PDF share: $fileUri")

// Any component name not listed here falls back to "pdf.annotation".
val targetFunc = when {
origFbKeyValue == "pdf.protector.PDFFillSign" -> "pdf.pro.pdfSign"
origFbKeyValue == "pdf.protector.PDFReaderPro" -> "pdf.pro.pdfEdit"
origFbKeyValue == "pdf.protector.PDFReader.convert.txt" -> "pdf.convert"
origFbKeyValue == "pdf.protector.PDFReader.convert.pic" -> "pdf.pro_pdfPic"
origFbKeyValue == "pdf.protector.PDFReader.annotation" -> "pdf.annotation"
origFbKeyValue == "pdf.protector.PDFReader.print" -> "pdf.print"
else -> "pdf.annotation"
}

val newIntent = Intent(activity, HomeRootActivity::class.java).apply {
putExtra("key_file_uri", fileUri)
putExtra("key_func", targetFunc)
}

activity.startActivity(newIntent)
true
}
// 处理图片分享 - 转换为 PDF
else if (myType?.startsWith("image/") == true &&
(android.content.Intent.ACTION_SEND == actionString ||
android.content.Intent.ACTION_SEND_MULTIPLE == actionString ||
android.content.Intent.ACTION_VIEW == actionString)) {

Log.d("AllFileOpenCompat", "Handling image share")

// addSignatures is true only when the launching component is "pdf.sign.cropImage". The whole
// intent goes to startImage2Pdf, so every shared image stays available to it.
val addSignatures = origFbKeyValue == "pdf.sign.cropImage"
HomeRootAction.startImage2Pdf(activity, intent, true, addSignatures)
FirebaseEvent.logEvent("img2pdf_from_share")
true
}
// 处理其他类型文件 - 通用分享和打开
else {
// This branch also receives PDFs sent with ACTION_SEND_MULTIPLE. handleAllFileFromShare opens only
// the first of them and rejects unsupported actions.
Log.d("AllFileOpenCompat", "Handling other file types")
handleAllFileFromShare(activity, origFbKeyValue)
}

} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Error in handleShareFileOpen: ${e.message}", e)
false
}
}

/**
* 异步打开文档（IO线程）
*/
private suspend fun openDocumentSuspend(context: Context, filepath: String, isFromShare: Boolean, componentName: String?): Boolean {
// This repeats openDocument's checks and viewer choice on the IO dispatcher, but reports success
// as a Boolean. The PDF branch returns the result of PdfFileOpener.
return withContext(Dispatchers.IO) {
if (filepath.isEmpty()) {
Log.w("AllFileOpenCompat", "openDocumentSuspend: filepath is empty")
return@withContext false
}

try {
val file = File(filepath)
if (!file.exists()) {
Log.e("AllFileOpenCompat", "openDocumentSuspend: File does not exist: $filepath")
return@withContext false
}
if (!file.canRead()) {
Log.e("AllFileOpenCompat", "openDocumentSuspend: Cannot read file: $filepath")
return@withContext false
}
if (file.length() == 0L) {
Log.e("AllFileOpenCompat", "openDocumentSuspend: File is empty: $filepath")
return@withContext false
}

Log.i("AllFileOpenCompat", "Opening document: $filepath")
// The office module's MainConstant.getFileType is not in the tree: the extension stands in.
val fileType = NameUtil.getExtension(filepath)

var newIntent = Intent().setClassName(context, "com.ixbeto.alldocumentreader.activity.ActivityViewFiles")

// PDF 文件处理
if (NameUtil.isPdf(filepath)) {
try {
PdfFileOpener.openPdfInReader(context, filepath, "")
return@withContext true
} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Error opening PDF file: ${e.message}", e)
return@withContext false
}
}

// RTF 文件
if ("rtf" == NameUtil.getExtension(filepath)) {
newIntent = Intent().setClassName(context, "com.ixbeto.alldocumentreader.activity.ActivityViewRtf")
}
// CSV 文件
if ("csv".equals(NameUtil.getExtension(filepath), ignoreCase = true)) {
newIntent = Intent().setClassName(context, "com.ixbeto.alldocumentreader.activity.ActivityCSVViewer")
}

newIntent.putExtra("name", NameUtil.trimPathPrefix(filepath))
newIntent.putExtra("fromConverterApp", false)
newIntent.putExtra("fileType", fileType.toString())
// fromAppActivity is the inverse of isFromShare, and componentName passes through unchanged,
// including null.
newIntent.putExtra("fromAppActivity", !isFromShare)
newIntent.putExtra("path", filepath)
newIntent.putExtra("isFromShare", isFromShare)
newIntent.putExtra("componentName", componentName)
newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
context.startActivity(newIntent)

return@withContext true

} catch (e: Exception) {
Log.e("AllFileOpenCompat", "Error in openDocumentSuspend: ${e.message}", e)
return@withContext false
}
}
}
}
