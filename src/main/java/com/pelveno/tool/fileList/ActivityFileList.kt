/*
 * Lists document files from shared storage in a tabbed screen, with one tab per format group. A
 * format key comes from the launching intent or a tab tap and goes into selectTab, which stores it
 * as the current selection and calls loadFiles. loadFiles answers from a per-format cache, or runs
 * findFiles on an IO coroutine to query MediaStore. The list then returns on the main thread
 * through ListResultInvoker to showFileResults, which draws it only if its format still equals the
 * current selection. For users who have not purchased, ad rows are inserted into each freshly
 * found list before it is cached.
 */
package com.pelveno.tool.fileList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.pdf.common.hasStoragePermission
import app.pdf.common.permission.StoragePermissionHelper
import com.google.android.material.tabs.TabLayout
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.home.files.adapter.FileListAdapter
import com.pelveno.tool.util.AppActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.sign.protect.databinding.ActivitySelectFileBinding
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class ActivityFileList : AppCompatActivity() {
    /**
     * Maps a format key to its finished list, ad rows included. It is a concurrent map because the
     * IO coroutine writes to it while the main thread reads it.
     */
    private val fileModelMemoCache = ConcurrentHashMap<String, ArrayList<FileModel>>()
    private var mAdapter: FileListAdapter? = null
    /**
     * The key of the tab currently shown; showFileResults compares results against it so that a
     * late result for another tab is not drawn.
     */
    private var selectedFormat: String? = null
    private val binding: ActivitySelectFileBinding by lazy {
        ActivitySelectFileBinding.inflate(layoutInflater)
    }
    private var defaultFormat: String = "all"


    /**
     * The key is stored before loading so the result check in showFileResults can match. Tab
     * indices follow the order below. The tab listener calls back here with the lowercased tab
     * title, so titles must lowercase to these keys. An unknown key still loads but selects no
     * tab.
     */
    private fun selectTab(tabFormat: String) {
        selectedFormat = tabFormat
        loadFiles(tabFormat)
        when (tabFormat) {
            "all" -> binding.tabLayout.getTabAt(0)?.select()
            "pdf" -> binding.tabLayout.getTabAt(1)?.select()
            "doc" -> binding.tabLayout.getTabAt(2)?.select()
            "xls" -> binding.tabLayout.getTabAt(3)?.select()
            "ppt" -> binding.tabLayout.getTabAt(4)?.select()
            "txt" -> binding.tabLayout.getTabAt(5)?.select()
            "xml" -> binding.tabLayout.getTabAt(6)?.select()
            "html" -> binding.tabLayout.getTabAt(7)?.select()
            "other" -> binding.tabLayout.getTabAt(8)?.select()
        }

    }

    /**
     * Function object that carries the requested format together with the activity, so loadFiles
     * can call it like a lambda on both the cache path and the coroutine path.
     */
    private class ListResultInvoker(
        private val selectedFormat: String,
        private val list: ActivityFileList,
    ) : Function2<String, ArrayList<FileModel>, Unit> {
        override fun invoke(findFileExt: String, fileList: ArrayList<FileModel>) {
            showFileResults(list, findFileExt, selectedFormat, fileList)
        }
    }

    /**
     * Shows the spinner, then delivers a list for the key either at once from the cache or later
     * from a background query.
     */
    private fun loadFiles(fileFormat: String) {
        binding.loading.visibility = View.VISIBLE

        Log.d(TAG, "fileListDocxAsync fileFormat:" + fileFormat)

        val invoker = ListResultInvoker(selectedFormat = fileFormat, list = this)
        // A cache hit returns on the calling thread and skips both the query and the ad insertion,
        // so a cached list never receives its ad rows twice.
        if (fileModelMemoCache.containsKey(fileFormat)) {
            val fileList = fileModelMemoCache[fileFormat]
            if (fileList != null) {
                Log.d(TAG, "fileModelMemoCache get:" + fileFormat)
                invoker(fileFormat, fileList)
                return
            }
        }
        // The coroutine belongs to the activity's lifecycle, so it is cancelled if the screen is
        // destroyed before the query ends.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = findFiles(this@ActivityFileList, fileFormat)
            Log.d(TAG, "fileModelMemoCache put:" + result.findFormat)

            // Example: 12 files get an ad at index 0, making 13 rows, and then a second ad at
            // index 9, making 14 rows with ads at 0 and 9. A list of 9 files grows to 10 rows,
            // which is not above 10, so it gets only the first ad. An empty list gets no ads.
            if (!GlobalPay.purchase.isPurchased()) {
                val list = result.fileList
                if (list.isNotEmpty()) {
                    val index = 0
                    list.add(index, ListAdModel())
                    val pre = 10 - 1
                    if (list.size > 10) {
                        list.add(pre, ListAdModel())
                    }
                }
            }

            // The list is cached with its ads already in place, which is why the cache path above
            // adds none.
            fileModelMemoCache[result.findFormat] = result.fileList

            if (fileFormat == result.findFormat) {
                // Adapter and view work must run on the main thread, so the result is handed over
                // with withContext.
                withContext(Dispatchers.Main) {
                    invoker.invoke(fileFormat, result.fileList)
                }
            } else {
                withContext(Dispatchers.Main) {
                    invoker.invoke(fileFormat, fileModelMemoCache[fileFormat] ?: arrayListOf())
                }
            }
        }

    }

    /**
     * Order here matters: the binding must be set as content before any view is touched, and the
     * tab listener is attached before selectTab(defaultFormat) selects a tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        defaultFormat = intent.getStringExtra("format").toString()

        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.search.setOnClickListener {
            AppActions.openSearch(this)
        }
        binding.tabLayout.apply {
            // Clears the selection that TabLayout makes by default, so that a later select() of
            // tab 0 counts as a new selection and fires onTabSelected instead of onTabReselected.
            selectTab(null, true)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.text?.toString() ?: "").lowercase().apply {
                        // The lowercased tab title, such as "pdf", becomes the format key.
                        this@ActivityFileList.selectTab(this)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
        selectTab(defaultFormat)
        // With permission the list is loaded at once; otherwise the load waits for the permission
        // dialog's answer.
        if (hasStoragePermission(baseContext)) {
            loadFiles(defaultFormat)
        } else {
            StoragePermissionHelper.requestStoragePermissionWithDialog(this) { granted: Boolean ->
                if (granted) {
                    // Drops lists cached before access was granted, so the reload queries
                    // MediaStore again instead of reusing them.
                    fileModelMemoCache.clear()
                    loadFiles(defaultFormat)
                }
            }

        }
    }

    /**
     * The toolbar's up arrow acts like back; any other item is left unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * The list returned by findFiles, paired with the key it was searched for.
     */
    data class FindFileResult(val findFormat: String, val fileList: ArrayList<FileModel>)

    companion object {
        const val DEFAULT_INDEX = 0
        private const val TAG = "ActivityFileList"
        /**
         * Includes every extension in OTHER_FORMAT, so the "all" tab also shows what the "other"
         * tab shows.
         */
        private val ALL_FORMAT = listOf(
            "pdf",
            "doc",
            "docx",
            "xls",
            "xlsx",
            "ppt",
            "pptx",
            "txt",
            "xml",
            "html",
            "rtf",
            "csv",
            "json",
            "java",
            "kt",
            "log",
            "cpp",
            "sh",
            "py",
        )
        private val OTHER_FORMAT = listOf(
            "rtf",
            "csv",
            "json",
            "java",
            "kt",
            "log",
            "cpp",
            "sh",
            "py"
        )

        /**
         * Lowercases the key so that it matches the tab keys and the branches in findFiles.
         */
        fun start(activity: Activity, formatType: String) {
            activity.startActivity(
                Intent(activity, ActivityFileList::class.java).apply {
                    putExtra("format", formatType.lowercase())
                }
            )
        }

        /**
         * Always hides the spinner, even when it ignores the result.
         */
        @JvmStatic
        fun showFileResults(
            list: ActivityFileList,
            findFormat: String,
            selectedFormat: String?,
            fileList: ArrayList<FileModel>
        ) {
            list.binding.loading.visibility = View.GONE
            // Draws only if the delivered format equals both the format requested and the tab
            // selected now; a result from a tab the user has already left falls into the toast
            // branch. Each draw builds a new adapter.
            if (findFormat == selectedFormat && findFormat == list.selectedFormat) {
                list.mAdapter = FileListAdapter(
                    list,
                    list.selectedFormat ?: ""
                ).apply { setData(fileList) }

                list.binding.recyclerView.apply {
                    visibility = View.VISIBLE
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(list)
                    adapter = list.mAdapter
                    scheduleLayoutAnimation()
                }
                // Ads are added only to lists that are not empty, so an empty result still reaches
                // this branch. Example: an empty "pdf" list shows "No PDF Files!".
                if (fileList.size < 1) {
                    list.binding.txtNoFiles.text =
                        "No " + list.selectedFormat?.uppercase() + " Files!"
                    list.binding.rlNoFiles.visibility = View.VISIBLE
                } else {
                    list.binding.rlNoFiles.visibility = View.GONE
                }
            } else {
                Toast.makeText(
                    list,
                    "search format:" + findFormat + ", but found:" + findFormat,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        /**
         * Branches are tested with contains, in order, and the first match wins. Example: "docx"
         * contains "doc" and yields doc and docx, and "all" is checked before everything else. A
         * key that matches nothing leaves the extension list empty, so nothing is kept.
         */
        private fun findFiles(
            list: ActivityFileList,
            findFileExt: String
        ): FindFileResult {
            val root = Environment.getExternalStorageDirectory()
            val rootPath = root.path
            val fileModels = ArrayList<FileModel>()
            val extensions = arrayListOf<String>()
            if (findFileExt.contains("all")) {
                extensions.addAll(ALL_FORMAT)
            } else if (findFileExt.contains("other")) {
                extensions.addAll(OTHER_FORMAT)
            } else if (findFileExt.contains("doc")) {
                extensions.add("doc")
                extensions.add("docx")
            } else if (findFileExt.contains("xls")) {
                extensions.add("xls")
                extensions.add("xlsx")
            } else if (findFileExt.contains("ppt")) {
                extensions.add("ppt")
                extensions.add("pptx")
            } else if (findFileExt.contains("pdf")) {
                extensions.add("pdf")
            } else if (findFileExt.contains("rtf")) {
                extensions.add("rtf")
            } else if (findFileExt.contains("csv")) {
                extensions.add("csv")
            } else if (findFileExt.contains("json")) {
                extensions.add("json")
            } else if (findFileExt.contains("xml")) {
                extensions.add("xml")
            } else if (findFileExt.contains("html")) {
                extensions.add("html")
            } else if (findFileExt.contains("java")) {
                extensions.add("java")
            } else if (findFileExt.contains("kt")) {
                extensions.add("kt")
            } else if (findFileExt.contains("txt")) {
                extensions.add("txt")
            }

            // Asks MediaStore for the paths of all external files under the storage root, newest
            // first by DATE_TAKEN. Extensions are filtered in code below, not in the query.
            val contentUri = MediaStore.Files.getContentUri("external")
            val projection = arrayOf(MediaStore.MediaColumns.DATA)
            val selection = "${MediaStore.MediaColumns.DATA} like ? "
            val selectionArgs = arrayOf<String?>("%" + rootPath + "%")
            val orderBy = "${MediaStore.Files.FileColumns.DATE_TAKEN} DESC"
            val cursor = list.contentResolver.query(
                contentUri,
                projection,
                selection,
                selectionArgs,
                orderBy
            )
            if (cursor == null) {
                return FindFileResult(findFileExt, fileModels)
            } else {
                var i = 0

                val allListFiles = arrayOfNulls<File>(cursor.count)
                // When the cursor has no rows, moveToFirst fails and the first getString throws;
                // the catch below turns that case into an empty result.
                cursor.moveToFirst()

                if (cursor.count >= 0) {
                    try {
                        do {
                            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                            allListFiles[i] = File(path)
                            // Takes the text after the last dot, or the whole path when there is
                            // no dot, in lowercase. Example:
                            // "/storage/emulated/0/Download/Report.PDF" gives "pdf".
                            val pathSuffix = path.substringAfterLast('.', path).lowercase(Locale.ROOT)
                            val suffix = pathSuffix.lowercase(Locale.ROOT)
                            if (extensions.contains(suffix)) {
                                val docFile = File(path)
                                // The authority is the package name plus ".provider". FileProvider
                                // throws for files outside its configured paths, and the catch
                                // then ends the scan.
                                val uri = FileProvider.getUriForFile(
                                    list,
                                    list.packageName + ".provider",
                                    docFile
                                )
                                val docFileUri = uri?.toString()

                                fileModels.add(
                                    FileModel().apply {
                                        name = allListFiles[i]!!.name
                                        this.path = path
                                        this.uri = docFileUri
                                    }
                                )
                                i++
                            }
                        } while (cursor.moveToNext())
                    } catch (e: Throwable) {
                        // Stops at the first unreadable row and keeps what was found so far
                    }
                } else {
                    Toast.makeText(list, "No Document Files Present", Toast.LENGTH_LONG).show()
                }
                // Closed on both the normal and the caught path, since the try covers only the row
                // loop.
                cursor.close()
                return FindFileResult(findFileExt, fileModels)
            }
        }
    }
}
