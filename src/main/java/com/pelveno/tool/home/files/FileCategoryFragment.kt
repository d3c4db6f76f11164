/*
 * Lists the device's document files of one format in a scrolling list with pull-to-refresh and
 * loading, empty and permission states. setupView reads the format from the arguments and calls
 * showFormat, which marks the format as selected and calls fileListDocxAsync. fileListDocxAsync
 * answers from a per-format in-memory cache, or else queries the media index through listFiles on
 * an IO coroutine. Either way the list reaches onFileListLoaded on the main thread, and that
 * method only applies results whose format matches both the request and the current selection.
 * Refresh drops one format's cache entry, and onResume reloads once permission has been granted.
 */
package com.pelveno.tool.home.files

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.pdf.common.hasStoragePermission
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.fileList.ListAdModel
import com.pelveno.tool.home.BaseFragment
import com.pelveno.tool.home.files.adapter.FileListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.sign.protect.R
import pdf.sign.protect.databinding.TabFileCategroyFragmentBinding
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class FileCategoryFragment : BaseFragment() {
    /**
     * Fallback when the arguments carry no format; "all" makes listFiles accept every extension in
     * ALL_FORMAT.
     */
    private var defaultFormat: String = "all"

    /**
     * Inflated on first access, so createContentView and every later method share the same views.
     */
    private val binding by lazy { TabFileCategroyFragmentBinding.inflate(layoutInflater) }
    /**
     * Null until showFormat runs; onFileListLoaded rejects results for any other format.
     */
    private var selectedFormat: String? = null

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun setupView(view: View) {
        defaultFormat = arguments?.getString("KEY_FORMAT", defaultFormat) ?: defaultFormat
        // Returning true means the child can still scroll up, which blocks the pull gesture, so a
        // refresh only starts at scroll offset 0 while no loading view is shown.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.recyclerView.computeVerticalScrollOffset() != START_INDEX ||
                    binding.loadingView.visibility == View.VISIBLE
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshSelectedFormat()
        }
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.oneperstore_txt600,
            R.color.oneperstore_main600
        )
        showFormat(defaultFormat)
    }

    private fun loadDefaultFormat() {
        showFormat(selectedFormat ?: defaultFormat)
    }

    /**
     * Removing the cache entry forces a fresh query; with nothing selected the spinner is simply
     * stopped so it does not keep spinning.
     */
    private fun refreshSelectedFormat() {
        val format = selectedFormat
        if (format != null) {
            fileModelMemoCache.remove(format)
            fileListDocxAsync(format)
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    fun showFormat(format: String) {
        // Stays visible until onFileListLoaded hides it.
        binding.loadingView.visibility = View.VISIBLE
        selectedFormat = format
        fileListDocxAsync(format)
    }

    /**
     * A cache hit delivers the list synchronously on the calling thread, while a miss delivers it
     * later from a coroutine.
     */
    fun fileListDocxAsync(fileFormat: String) {
        // The callback captures the requested format so onFileListLoaded can compare it with the
        // format the result reports.
        val callback: (String, ArrayList<FileModel>) -> Unit = { format, fileModels ->
            onFileListLoaded(fileFormat, format, fileModels)
        }
        Log.v("FileCategoryFragment", "fileListDocxAsync fileFormat:$fileFormat")
        if (fileModelMemoCache.containsKey(fileFormat)) {
            fileModelMemoCache[fileFormat]?.let {
                Log.v("FileCategoryFragment", "fileModelMemoCache get:$fileFormat")
                callback(fileFormat, it)
                return
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // listFiles blocks on a content resolver query, which is why this runs on the IO
            // dispatcher.
            val fileResult = listFiles(requireActivity(), fileFormat)
            Log.v("FileCategoryFragment", "fileModelMemoCache put:${fileResult.findFormat}")
            // Non-paying users get an ad entry at the top of a non-empty list
            if (!GlobalPay.purchase.isPurchased()) {
                if (fileResult.fileList.size > 0) {
                    // The ad entry is added before caching, so cached lists already contain it,
                    // and an empty list stays empty so the empty or permission view can still
                    // appear.
                    fileResult.fileList.add(0, ListAdModel())
                }
            }
            // Stops without touching the cache or views once the fragment is no longer attached.
            if (activity == null) {
                return@launch
            }
            // Results read without permission are not cached, so after a grant the next call
            // queries again instead of reusing an empty list.
            if (hasStoragePermission(requireActivity())) {
                fileModelMemoCache[fileResult.findFormat] = fileResult.fileList
            }
            if (fileFormat == fileResult.findFormat) {
                withContext(Dispatchers.Main) {
                    callback(fileFormat, fileResult.fileList)
                }
            } else {
                // When the result reports another format, the cached list for the requested
                // format, or an empty list, is delivered instead.
                withContext(Dispatchers.Main) {
                    callback(
                        fileFormat, fileModelMemoCache[fileFormat] ?: arrayListOf()
                    )
                }
            }
        }
    }

    /**
     * Pairs a list with the format string it was searched for.
     */
    data class FindFileResult(val findFormat: String, val fileList: ArrayList<FileModel>)

    /**
     * Created on the first accepted result and reused afterwards; later loads only replace its
     * data.
     */
    private var mAdapter: FileListAdapter? = null

    fun onFileListLoaded(
        fileFormat: String, findFormat: String, fileList: ArrayList<FileModel>
    ) {
        binding.loadingView.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = false
        // A result for a format that is no longer selected, for example after a quick tab switch,
        // is not shown; only a toast reports the mismatch.
        if (fileFormat == findFormat && fileFormat == selectedFormat) {
            if (mAdapter == null) {
                val adapter = FileListAdapter(requireActivity(),
                    selectedFormat ?: ""
                )
                mAdapter = adapter
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.setHasFixedSize(true)
                binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                binding.recyclerView.adapter = adapter
            }
            // An empty list shows the permission view when storage access is missing, otherwise
            // the empty view.
            if (fileList.size < 1) {
                if (!hasStoragePermission(requireActivity())) {
                    binding.permissionView.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                    // Reloads the current selection, or the default format if nothing was
                    // selected.
                    binding.btnGrant.setOnClickListener {
                        loadDefaultFormat()
                    }
                } else {
                    binding.permissionView.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                }
            } else {
                binding.emptyView.visibility = View.GONE
                binding.permissionView.visibility = View.GONE
            }
            // Read before setData so the layout animation runs only when the adapter goes from
            // zero items to a list.
            val isFirstLoad = mAdapter?.itemCount == 0
            mAdapter?.setData(fileList)
            if (isFirstLoad) {
                binding.recyclerView.scheduleLayoutAnimation()
            }
        } else {
            Toast.makeText(
                requireActivity(),
                "search format:$fileFormat, but found:$findFormat", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Keyed by format string; written from the IO coroutine and read on the main thread, hence a
     * concurrent map.
     */
    private val fileModelMemoCache = ConcurrentHashMap<String, ArrayList<FileModel>>()

    override fun onResume() {
        super.onResume()
        // Reload once storage permission has been granted while the permission view was shown
        if (selectedFormat != null && hasStoragePermission(requireActivity())) {
            // Reloads only when nothing is listed and the permission view was showing, so a normal
            // resume keeps the current list.
            if (mAdapter == null || ((mAdapter?.itemCount ?: 0) < 1)) {
                if (binding.permissionView.visibility == View.VISIBLE) {
                    showFormat(selectedFormat!!)
                }
            }
        }
    }

    companion object {

        /**
         * Top-of-list scroll offset used by the refresh callback.
         */
        const val START_INDEX = 0

        /** The device's files of [fileFormat] from the media index (the Files pages and the file picker). */
        fun listFiles(context: Context, fileFormat: String): FindFileResult {
            // Only rows whose DATA path contains this storage root match the LIKE filter built
            // below.
            val path: String = Environment.getExternalStorageDirectory().path
            val fileList = arrayListOf<FileModel>()
            val fileFormatList = arrayListOf<String>()
            // Formats are matched by substring in this order, so the first hit wins: "docx" takes
            // the "doc" branch and yields doc and docx. Any string containing "all" lists
            // everything, and a string matching no branch leaves the list empty, so no file
            // passes.
            if (fileFormat.contains("all")) {
                fileFormatList.addAll(ALL_FORMAT)
            } else if (fileFormat.contains("other")) {
                fileFormatList.addAll(OTHER_FORMAT)
            } else if (fileFormat.contains("doc")) {
                fileFormatList.add("doc")
                fileFormatList.add("docx")
            } else if (fileFormat.contains("xls")) {
                fileFormatList.add("xls")
                fileFormatList.add("xlsx")
            } else if (fileFormat.contains("ppt")) {
                fileFormatList.add("ppt")
                fileFormatList.add("pptx")
            } else if (fileFormat.contains("pdf")) {
                fileFormatList.add("pdf")
            } else if (fileFormat.contains("rtf")) {
                fileFormatList.add("rtf")
            } else if (fileFormat.contains("csv")) {
                fileFormatList.add("csv")
            } else if (fileFormat.contains("json")) {
                fileFormatList.add("json")
            } else if (fileFormat.contains("xml")) {
                fileFormatList.add("xml")
            } else if (fileFormat.contains("html")) {
                fileFormatList.add("html")
            } else if (fileFormat.contains("java")) {
                fileFormatList.add("java")
            } else if (fileFormat.contains("kt")) {
                fileFormatList.add("kt")
            } else if (fileFormat.contains("txt")) {
                fileFormatList.add("txt")
            }
            val columns = arrayOf(MediaStore.Files.FileColumns.DATA)
            // Only the path column is read, with the newest rows first by DATE_TAKEN.
            val orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC"
            val selection = MediaStore.Files.FileColumns.DATA + " like ? "
            val selectionArgs = arrayOf("%$path%")
            val fileExternalUri: Uri = MediaStore.Files.getContentUri("external")
            // A failing query becomes a null cursor, which is returned as an empty result.
            val cursor: Cursor? = runCatching {
                context.contentResolver.query(
                    fileExternalUri,
                    columns,
                    selection,
                    selectionArgs,
                    orderBy
                )
            }.getOrNull()
            if (cursor == null) {
                return FindFileResult(fileFormat ?: "", fileList)
            }
            // Slot max holds the current row's File, and max advances only when a row is kept, so
            // skipped rows reuse the same slot.
            val files = arrayOfNulls<File>(cursor.count)
            cursor.moveToFirst()
            if (cursor.count >= 0) {
                var max = 0
                // Any exception, including reading a row from an empty cursor, ends the scan and
                // keeps the files gathered so far.
                try {
                    do {
                        val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        // A null path skips the row; inside do-while, continue jumps to the
                        // moveToNext condition.
                        val filePath = cursor.getString(dataIndex) ?: continue
                        files[max] = File(filePath)
                        // The extension is the text after the last dot, lowercased, so
                        // "/sdcard/A.Report.PDF" gives "pdf".
                        val filenameArray = filePath.split(".").toTypedArray()
                        val extension = filenameArray[filenameArray.size - 1].lowercase()
                        val formatElement = extension.lowercase()
                        if (fileFormatList.contains(formatElement)) {
                            // The authority must equal the provider declared by the app. A file
                            // outside its configured paths throws here and is skipped.
                            val uriForFile = runCatching {
                                FileProvider.getUriForFile(context,
                                    context.packageName + ".provider",
                                    File(filePath))?.toString()
                            }.getOrNull() ?: continue
                            val model = FileModel()
                            model.name = files[max]!!.name
                            model.path = filePath
                            model.uri = uriForFile
                            fileList.add(model)
                            max++
                        }
                    } while (cursor.moveToNext())
                } catch (e: Throwable) {
                    // do nothing
                }
            } else {
                Toast.makeText(context, "No Document Files Present", Toast.LENGTH_LONG).show()
            }
            // Reached after both normal and failed scans, because the catch swallows every
            // Throwable.
            cursor.close()

            return FindFileResult(fileFormat ?: "", fileList)
        }

        /**
         * Extensions for "all", including log, cpp, sh and py, which have no branch of their own.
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
        /**
         * Extensions for "other": the "all" set without pdf, the office formats, txt, xml and
         * html.
         */
        private val OTHER_FORMAT = listOf(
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

        /**
         * Stores the format under KEY_FORMAT, the key setupView reads back.
         */
        fun newInstance(format: String): FileCategoryFragment {
            val instance = FileCategoryFragment()
            val bundle = Bundle()
            bundle.putString("KEY_FORMAT", format)
            instance.arguments = bundle
            return instance
        }
    }
}
