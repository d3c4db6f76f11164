/*
 * Collects images from a share or view intent, a multi-image picker or the image editor, shows
 * them in a reorderable grid, and turns them into one PDF using the chosen margin, page size and
 * compression settings. Each picked URI passes through toImage, which gathers its name, size, date
 * and pixel bounds, and then goes into ImageDragAdapter. Tapping a tile records croppedPos and
 * opens ImageEditActivity, and the editor's result replaces the tile at that position.
 * requestConversion checks that there are images and asks for storage permission; startConversion
 * then builds the PDF on the IO dispatcher and swaps the convert layout for the success layout on
 * the main thread. The visibility of the loading and success layouts is state shared with
 * handleBackPress, so a back press first leaves the result view, then asks before cancelling a
 * running conversion, and only then lets the activity close.
 */
package com.pelveno.tool.convert.image2pdf

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper

import app.pdf.common.permission.StoragePermissionHelper
import app.pdf.common.pickimage.MultipleLauncherOptions
import app.pdf.common.pickimage.PickMultipleMediumContract

import com.ixbeto.alldocumentreader.openCompat.JumpCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.common.GridSpaceItemDecoration
import com.pelveno.tool.convert.image2pdf.Image2PdfCreator.CompressionLevel
import com.pelveno.tool.convert.image2pdf.Image2PdfCreator.PdfPageSize
import com.pelveno.tool.imageEdit.ImageEditActivity
import com.pelveno.tool.util.AppActions
import com.pelveno.tool.util.ShareMgr

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pdf.pro.firebase.FirebaseEvent
import pdf.sign.protect.R
import pdf.sign.protect.databinding.ActivityCropResultBinding
import pdf.sign.protect.databinding.ActivityImage2PdfBinding

class Image2PdfActivity : AppCompatActivity() {
    companion object {
        /**
         * Starting value for croppedPos, so the first tile is the crop target until a tile is
         * tapped.
         */
        const val DEFAULT_ZERO = 0

        /** The margin toggle's change (`app.listeners.CheckedChangeListener` 1). */
        @JvmStatic
        fun handleCheckedChange(activity: Image2PdfActivity, checked: Boolean) = activity.setAddMargins(checked)
    }
    /**
     * Inflated in onCreate, so it must not be touched before setContentView has run there.
     */
    private lateinit var binding: ActivityImage2PdfBinding
    /**
     * Assigned only inside ensureAdapter, so onDragStart can use it safely: that listener exists
     * only after this assignment has run.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Created lazily by ensureAdapter; it stays null until the first call from onCreate or
     * addImageUris.
     */
    private var mImageAdapter: ImageDragAdapter? = null
    /**
     * Written by setCroppedPos just before launchCrop, and read in cropImgLaunch to choose which
     * tile the edited image replaces.
     */
    private var croppedPos = DEFAULT_ZERO
    private var isFromShare = false
    /**
     * True when the activity was opened from a crop-image share; it is cleared after the first
     * automatic edit launch, so later manual edits pass false to the editor.
     */
    private var isFromEditShare = false
    /**
     * Held so that the exit dialog in handleBackPress can cancel a conversion that is still
     * running.
     */
    private var convertJob: Job? = null

    /**
     * Set by startConversion from the IO coroutine; the share, view and sign buttons do nothing
     * while it is null.
     */
    private var mResultFile: File? = null
    /**
     * Lets handleBackPress close with result code 11 only once per activity instance.
     */
    private var needShowExitAd = true
    
    /**
     * Conversion settings, read when startConversion builds PdfConfig; the options sheet and its
     * sub-dialogs change them.
     */
    private var mAddMargins = true
    private var mPageSize = Image2PdfCreator.PdfPageSize.A4
    private var mCompressionLevel = Image2PdfCreator.CompressionLevel.NONE

    private val startForResultLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * The picker result is a list of URIs; an empty or null result (the user cancelled) adds
     * nothing.
     */
    private val pickMultiImgLaunch = registerForActivityResult(
        PickMultipleMediumContract()
    ) { uris ->
        if (!uris.isNullOrEmpty() && uris.isNotEmpty()) {
            addImageUris(uris)
        }
    }

    /**
     * Only a RESULT_OK reply that carries a data URI replaces a tile; cancelling the editor leaves
     * the grid unchanged.
     */
    private val cropImgLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data
            if (uri != null && croppedPos >= 0) {
                // Builds a fresh Image from the edited URI, so the tile's name, size, date and
                // bounds come from the edited file and not from the source image.
                mImageAdapter?.replaceImage(toImage(uri), croppedPos)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so the layout is laid out edge to edge from its first pass.
        enableEdgeToEdge()
        binding = ActivityImage2PdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            // When handleBackPress returns false, nothing was consumed and the screen closes with
            // its shared-element transition.
            if (!handleBackPress()){
               supportFinishAfterTransition()
            }
        }

        // Hidden while GlobalPay.purchase.k() returns true.
        updatePremiumVisibility()

        binding.btnPremium.setOnClickListener {
            GlobalPay.launch(this)
        }

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Light system bar appearance (dark icons)
        windowInsetsController.isAppearanceLightStatusBars = true
        // Dark status and navigation icons are set here because the edge-to-edge layout draws
        // behind both bars.
        windowInsetsController.isAppearanceLightNavigationBars = true

        val itemSpace = GridSpaceItemDecoration()
        binding.recycleView.addItemDecoration(itemSpace)
        // The adapter is created before the intent is read, so addImageUris below has a list to
        // fill.
        ensureAdapter()
        mImageAdapter?.notifyDataSetChanged()

        binding.btnCreate.setOnClickListener {
            requestConversion()
        }
        binding.btnSetting.setOnClickListener {
            showOptionsDialog()
        }
        binding.laySuccess.btnShare.setOnClickListener {
            sharePdf()
        }
        binding.laySuccess.btnView.setOnClickListener {
            openResultFile()
        }
        binding.laySuccess.btnSignPdf.setOnClickListener {
            openResultInPdfSign()
        }
        binding.laySuccess.successBackButton.setOnClickListener {
            finish()
        }
        binding.btnMore.setOnClickListener {
            Image2PdfShortcutUtil.showShortcutDialog(this)
        }
        
        // The sale button on the success layout follows the same GlobalPay.purchase.k() check as
        // the premium button.
        updateSaleButton(GlobalPay.purchase.k())
        
        binding.laySuccess.img2pdfSaleBtn.setOnClickListener {
            // Besides opening the purchase flow, this click logs an event and closes the screen;
            // finish() may then jump to the main screen.
            GlobalPay.launch(this)
            FirebaseEvent.logEvent("img2pdf_sale_click")
            finish()
        }

        // Read before the intent is parsed; finish() uses it to decide whether to route back to
        // the main screen.
        isFromShare = intent.getBooleanExtra("is_from_share", false)
        val action = intent.action
        val type = intent.type
        isFromEditShare = intent.getBooleanExtra("is_from_cropImage", false)

        // handled turns true only when at least one image URI was taken from the intent; any
        // exception thrown while reading the extras falls back to false through runCatching.
        val handled = when {
            (Intent.ACTION_SEND == action || Intent.ACTION_VIEW == action) && type != null -> {
                runCatching {
                    if (type.startsWith("image/")) {
                        // For SEND the image arrives in EXTRA_STREAM, and for VIEW it usually
                        // arrives as intent.data, so the code tries the stream extra first.
                        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: intent.data
                        if (uri != null) { addImageUris(listOf(uri)); true } else false
                    } else false
                }.getOrDefault(false)
            }
            (Intent.ACTION_SEND_MULTIPLE == action || Intent.ACTION_VIEW == action) && type != null && type.startsWith("image/") -> {
                runCatching {
                    val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                    if (imageUris != null) addImageUris(imageUris)
                    true
                }.getOrDefault(false)
            }
            else -> false
        }

        // With nothing taken from the intent, the picker opens after a 500 ms delay inside
        // lifecycleScope, so the delay is dropped if the activity is destroyed first.
        if (!handled) {
            lifecycleScope.launch {
                delay(500)
                openPicker()
            }
        } else if (isFromEditShare) {
            if ((mImageAdapter?.getImageCount() ?: 0) > 0) {
                mImageAdapter?.getFirstImageUri()?.let { firstUri ->
                    setCroppedPos(0)
                    launchCrop(firstUri)
                }
                // Cleared after the launch intent has been built, so only this first editor launch
                // carries isFromEditShare = true.
                isFromEditShare = false
            }
        }
    }

    private fun updateSaleButton(isPurchased: Boolean) {
       binding.laySuccess.img2pdfSaleBtn.isVisible = !isPurchased
    }



    private fun addImageUris(uris: List<Uri>) {
        // Guarantees the adapter exists, because this can run from the picker callback before any
        // other setup.
        ensureAdapter()
        mImageAdapter?.let { adapter ->
            uris.forEach { uri ->
                adapter.addImage(toImage(uri))
            }
            // A full refresh is used because several items may have been appended; each URI's
            // metadata is read in toImage, one after another, before this refresh.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Does its work only the first time; later calls see a non-null adapter and return, so the
     * touch helper and click listener are attached once.
     */
    private fun ensureAdapter() {
        if (mImageAdapter == null) {
            mImageAdapter = ImageDragAdapter(this)
            binding.recycleView.adapter = mImageAdapter
            // The drag callback needs the concrete adapter, so it is built right after assignment
            // while the non-null assertion holds.
            val dragCallBack = DragCallBack(context = this, mImageDragAdapter = mImageAdapter!!)
            itemTouchHelper = ItemTouchHelper(dragCallBack).apply {
                attachToRecyclerView(binding.recycleView)
            }
            mImageAdapter?.setOnItemClickListener(
                listener = object : ImageDragAdapter.OnItemClickListener {
                    override fun onDeleteClick(position: Int) {
                        // Removes the tile at the clicked position; croppedPos is not adjusted, so
                        // it may point to a different tile afterwards.
                        mImageAdapter?.removeImage(position)
                    }

                    override fun onImageClick(position: Int, uri: Uri?) {
                        if (uri != null) {
                            setCroppedPos(position)
                            launchCrop(uri)
                        }
                    }

                    override fun onAddClick() {
                        openPicker()
                    }

                    override fun onDragStart(viewHolder: ImageDragAdapter.ViewHolder) {
                        // Prevent dragging AddImageItem
                        val adapter = mImageAdapter
                        // The tile at getFixedPosition (the add-image tile) never starts a drag;
                        // if the adapter is somehow null, the drag still starts.
                        if (adapter == null || viewHolder.getAdapterPosition() != adapter.getFixedPosition()) {
                            itemTouchHelper.startDrag(viewHolder)
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds an Image by trying several metadata sources in turn. Each later source fills only the
     * fields that are still empty (fileName) or zero (size, dateTaken), and any failing source is
     * skipped silently.
     */
    private fun toImage(uri: Uri): Image {
        var fileName = ""
        var size = 0L
        var dateTaken = 0L
        
        // Try DocumentFile first
        try {
            // DocumentFile gives a name, length and last-modified time in milliseconds for single
            // document URIs; for other URIs these stay empty or zero.
            val df = DocumentFile.fromSingleUri(this, uri)
            fileName = df?.name ?: ""
            size = df?.length() ?: 0L
            dateTaken = df?.lastModified() ?: 0L
        } catch (ignored: Exception) { }

        // Try ContentResolver metadata
        try {
            val cols = arrayOf(
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_TAKEN
            )
            // If the query with the chosen columns returns null, it is retried with a null
            // projection, which asks for every column the provider has.
            val c = contentResolver.query(uri, cols, null, null, null)
                ?: contentResolver.query(uri, null, null, null, null)
                
            c?.use {
                if (c.moveToFirst()) {
                    if (fileName.isEmpty()) {
                        // getColumnIndex returns -1 when the provider does not expose a column, so
                        // every read is guarded by that check.
                        val idx = c.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)
                        if (idx != -1) fileName = c.getString(idx) ?: ""
                    }
                    if (size == 0L) {
                        val sizeIdx = c.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)
                        if (sizeIdx != -1) size = c.getLong(sizeIdx)
                    }

                    // Seconds-based columns are converted to milliseconds
                    if (dateTaken == 0L) {
                        val dateModIdx = c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                        // DATE_MODIFIED is in seconds, so for example 5 becomes 5000 ms, which
                        // matches the millisecond value DocumentFile gives.
                        if (dateModIdx != -1) dateTaken = c.getLong(dateModIdx) * 1000
                    }
                    if (dateTaken == 0L) {
                        val dateTakenIdx = c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
                        // DATE_TAKEN is already in milliseconds, so it is stored without scaling.
                        if (dateTakenIdx != -1) dateTaken = c.getLong(dateTakenIdx)
                    }
                    if (dateTaken == 0L) {
                        val dateAddedIdx = c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
                        if (dateAddedIdx != -1) dateTaken = c.getLong(dateAddedIdx) * 1000
                    }
                }
            }
        } catch (ignored: Exception) { }

        // Try direct File access as last resort for size/dateTaken
        if (dateTaken == 0L && uri.scheme == "file") {
            try {
                val file = java.io.File(uri.path ?: "")
                if (file.exists()) {
                    if (fileName.isEmpty()) fileName = file.name
                    if (size == 0L) size = file.length()
                    dateTaken = file.lastModified()
                }
            } catch (ignored: Exception) { }
        }

        // Try EXIF as last fallback
        if (dateTaken == 0L) {
            try {
                // The EXIF fallback opens its own stream, which use closes even when ExifInterface
                // or the date parse throws.
                contentResolver.openInputStream(uri)?.use { stream ->
                    val exif = ExifInterface(stream)
                    // The original capture time is preferred; the general DATETIME tag is used
                    // only when that tag is absent.
                    var dateString = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                    if (dateString == null) {
                        dateString = exif.getAttribute(ExifInterface.TAG_DATETIME)
                    }
                    if (!dateString.isNullOrEmpty()) {
                        // EXIF stores dates as text such as "2020:01:02 03:04:05" with colons in
                        // the date part; it is parsed in the device's default time zone because no
                        // zone is set.
                        val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
                        sdf.parse(dateString)?.let { dateTaken = it.time }
                    }
                }
            } catch (ignored: Exception) { }
        }

        // Takes the last path segment of the URI as the name only after every metadata source has
        // failed to give one.
        if (fileName.isEmpty()) fileName = uri.lastPathSegment ?: ""

        // Get dimensions
        var width = 0
        var height = 0
        try {
            val options = BitmapFactory.Options().apply {
                // Decoding bounds only reads the image header, filling outWidth and outHeight
                // without allocating pixels; if decoding fails, BitmapFactory reports -1 for both.
                inJustDecodeBounds = true
            }
            contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
                width = options.outWidth
                height = options.outHeight
            }
        } catch (ignored: Exception) {}

        // The bounds are the stored pixel dimensions and do not take any EXIF rotation into
        // account.
        return Image(uri, fileName, 0L, "", size, width, height, dateTaken)
    }

    private fun openPicker() {
        // Launch image picker with new MultipleLauncherOptions
        val intent = Intent().apply {
            action = Intent.ACTION_PICK
            type = "image/*"
        }
        // The picker is launched through the multiple-media contract with default options.
        pickMultiImgLaunch.launch(MultipleLauncherOptions())
    }

    private fun launchCrop(uri: Uri) {
        val intent = Intent(this, ImageEditActivity::class.java).apply {
            setData(uri)
            // Tells the editor whether this edit came from the crop-image share flow.
            putExtra("isFromEditShare", isFromEditShare)
        }
        cropImgLaunch.launch(intent)
    }

    private fun openResultFile() {
        // Opens the created PDF with a null target, while openResultInPdfSign passes a package
        // name to AppActions.openPdf.
        mResultFile?.let { AppActions.openPdf(this, it.absolutePath, null) }
    }

    private fun openResultInPdfSign() {
        mResultFile?.let { AppActions.openPdf(this, it.absolutePath, "pdf.pro.pdfSign") }
    }

    private fun sharePdf() {
        mResultFile?.let {
            ShareMgr.shareFile(this, it)
        }
    }

    private fun startConversion() {
        // Takes the adapter's list once, up front; the same list is later passed to
        // onConvertFinished for the count and the thumbnails.
        val images = mImageAdapter?.getImages() ?: return
        // The loading layer stays visible until the main-thread block below hides it or the user
        // cancels from the exit dialog.
        binding.layLoading.root.visibility = View.VISIBLE
        convertJob = lifecycleScope.launch(Dispatchers.IO) {
            // The settings are read when the coroutine runs, so changes made after the tap do not
            // reach this conversion.
            val pdfConfig = Image2PdfCreator.PdfConfig(
                addMargin = mAddMargins,
                pageSize = mPageSize,
                compressionLevel = mCompressionLevel
            )
            val creator = Image2PdfCreator.createPdfFile(
                pdfConfig,
                images,
                this@Image2PdfActivity
            )
            mResultFile = creator
            // UI work goes back to Main; withContext checks for cancellation on entry, so a
            // cancelled job does not show the success layout.
            withContext(Dispatchers.Main) {
                onConvertFinished(images)
                binding.layLoading.root.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the grid and shows the success layout, filled with the file name, the image count and
     * at most two thumbnails.
     */
    private fun onConvertFinished(images: List<Image>) {
        binding.layConvert.visibility = View.GONE
        supportActionBar?.title = resources.getString(R.string.str_result)
        val successBinding = binding.laySuccess
        successBinding.root.visibility = View.VISIBLE

        // Set file name
        mResultFile?.let {
            var name = it.absolutePath
            try {
                // Keeps the text after the last slash, so "/x/y/out.pdf" shows as "out.pdf"; with
                // no slash, lastIndexOf returns -1 and the whole path is kept.
                val pos = name.lastIndexOf("/")
                name = name.substring(pos + 1)
            } catch (e: Exception) {
            }
            successBinding.tvName.text = name
        }

        // Set image count
        val count = "${images.size} Images"
        successBinding.countImg.text = count
        
        // Load images
        if (images.isNotEmpty()) {
            loadImage(successBinding.ivImage1, images[0].uri)
            if (images.size > 1) {
                loadImage(successBinding.ivImage2, images[1].uri)
            }
        }

        // Success shortcut dialog, shown at most once every two days
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(this)
        // The success event is logged in both branches; the shortcut dialog is only considered
        // when no dynamic shortcut with this id exists yet.
        val hasShortcut = shortcuts.isNotEmpty() && shortcuts.any { it.id == "image_2_pdf_shortcut" }
        
        if (hasShortcut) {
            FirebaseEvent.logEvent("img2pdf_success")
        } else {
            val sharedPref = getSharedPreferences("img2pdf_shortcut_pref", MODE_PRIVATE)
            // A missing key reads as 0, so the first success after install always passes the
            // interval check.
            val lastShownTime = sharedPref.getLong("key_last_shown_time", 0)
            val currentTime = System.currentTimeMillis()

            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; the time is saved before the dialog opens,
            // so the next prompt waits a full interval even if this one is dismissed.
            if (currentTime - lastShownTime >= 2L * 24 * 60 * 60 * 1000) {
                sharedPref.edit {
                    putLong("key_last_shown_time", currentTime)
                }
                Image2PdfShortcutUtil.showShortcutDialog(this@Image2PdfActivity)
            }
            FirebaseEvent.logEvent("img2pdf_success")
        }
    }

    private fun showOptionsDialog() {
        // Create a BottomSheetDialog with the current activity context
        val bottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(this)
        // The options sheet reuses the crop-result layout binding, and its views are passed to the
        // page-size and compression dialogs so they can update the sheet's labels.
        val bottomSheetView = ActivityCropResultBinding.inflate(layoutInflater)
        val iv_close = bottomSheetView.ivClose
        val btn_continue = bottomSheetView.btnContinue
        val compressionItemView = bottomSheetView.resultCompressionView
        val mAddMarginItemView = bottomSheetView.resultItemView
        val mAddMarginToggle = bottomSheetView.resultOutputToggle
        val resultImageText = bottomSheetView.resultImageText
        val resultImageView = bottomSheetView.resultImageView
        bottomSheetDialog.setContentView(bottomSheetView.root)

        // Apply custom rounded background
        val behavior = bottomSheetDialog.behavior
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialogL = dialogInterface as com.google.android.material.bottomsheet.BottomSheetDialog
            val bottomSheetLayout = bottomSheetDialogL.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? android.widget.FrameLayout
            bottomSheetLayout?.setBackgroundResource(R.drawable.bottom_sheet_background)  // Set the custom background
            // The peek height is set to the full screen height and the state to expanded, so the
            // sheet opens fully instead of at its default partial height.
            behavior.peekHeight = android.content.res.Resources.getSystem().displayMetrics.heightPixels

            //Expand the BottomSheet
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }

        // Initialize your switch state or dropdown values
        mAddMarginToggle.isChecked = mAddMargins
        (resultImageView as TextView).text = mPageSize.name

        // The labels run in reverse order of compression: NONE shows the best image size label and
        // HIGH shows the low one.
        val imageSize = when (mCompressionLevel) {
            CompressionLevel.NONE -> getString(R.string.image_size_best)
            CompressionLevel.LOW -> getString(R.string.image_size_medium)
            CompressionLevel.MEDIUM -> getString(R.string.image_size_normal)
            CompressionLevel.HIGH -> getString(R.string.image_size_low)
        }
        resultImageText.text = imageSize

        // Each toggle change is written at once to mAddMargins through setAddMargins.
        mAddMarginToggle.setOnCheckedChangeListener { _, isChecked ->
            setAddMargins(isChecked)
        }
        // The margin row opens the page-size picker; it is the view bound as resultItemView.
        mAddMarginItemView.setOnClickListener {
            showPageSizeDialog(
                bottomSheetView
            )
        }
        compressionItemView.setOnClickListener {
            showCompressionDialog(
                bottomSheetView
            )
        }
        btn_continue.setOnClickListener {
            bottomSheetDialog.dismiss()
            // The sheet is dismissed before the conversion request, so the loading layer is not
            // covered by the sheet.
            requestConversion()
        }
        iv_close.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    private fun requestConversion() {
        // A null adapter or an empty list both give the no-image toast instead of a permission
        // request.
        if (!mImageAdapter?.getImages().isNullOrEmpty()) {
            // startConversion runs inside the callback passed to StoragePermissionHelper.
            StoragePermissionHelper.requestStoragePermission(this) {
                startConversion()
            }
        } else {
            Toast.makeText(this, getString(R.string.str_no_image), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPageSizeDialog(bottomSheetView: ActivityCropResultBinding) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.page_size))
        // The list shows the enum names as they are, and the current size is preselected by its
        // index in values().
        val pageSizes = PdfPageSize.values()
        val pageSizeNames = pageSizes.map { it.name }.toTypedArray()
        val selectedIndex = pageSizes.indexOf(mPageSize)
        // The chosen value is written to mPageSize at once and the sheet's label is updated; a
        // dialog closed without a choice leaves both as they were.
        builder.setSingleChoiceItems(pageSizeNames, selectedIndex) { dialog, which ->
            val selectedPageSize = pageSizes[which]
            mPageSize = selectedPageSize
            (bottomSheetView.resultImageView as TextView).text = selectedPageSize.name
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showCompressionDialog(bottomSheetView: ActivityCropResultBinding) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.set_image_size))
        val compressionLevels = CompressionLevel.values()
        // Map compression levels to user-friendly strings
        val compressionLevelStrings = arrayOf<CharSequence>(
            getString(R.string.image_size_best),
            getString(R.string.image_size_medium),
            getString(R.string.image_size_normal),
            getString(R.string.image_size_low)
        )
        // The option index is used for both compressionLevels and compressionLevelStrings, so the
        // label array must stay in the same order as CompressionLevel.values().
        val selectedIndex = compressionLevels.indexOf(mCompressionLevel)
        builder.setSingleChoiceItems(compressionLevelStrings, selectedIndex) { dialog, which ->
            val selectedCompressionLevel = compressionLevels[which]
            mCompressionLevel = selectedCompressionLevel
            // Update the TextView to show the selected compression level
            val selectedCompressionText = compressionLevelStrings[which]
            (bottomSheetView.resultImageText as TextView).text = selectedCompressionText
            dialog.dismiss()
        }
        builder.show()
    }

    private fun setAddMargins(addMargins: Boolean) {
        mAddMargins = addMargins
    }

    /**
     * Both caches are skipped, so each thumbnail is decoded again from its URI, even if that URI's
     * content has just changed in the editor.
     */
    private fun loadImage(imageView: ImageView, uri: Uri?) {
        Glide.with(binding.root)
            .load(uri)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)
    }

    private fun updatePremiumVisibility() {
        binding.btnPremium.isVisible = !GlobalPay.purchase.k()
    }

    /**
     * The same handleBackPress steps run for the system back callback, the hardware key, the
     * toolbar button and the home item.
     */
    override fun onBackPressed() {
        if (handleBackPress()) return
        super.onBackPressed()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-down event is checked; when handleBackPress acts, the event is consumed
        // here and never reaches the framework's back handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (handleBackPress()) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        // After a share or shortcut launch, closing this screen also starts the main screen
        // through JumpCompat.
        if (isFromShare) { JumpCompat.jumpToMain(this) }
        else {
            val intent = getIntent()
            if (intent != null && intent.getBooleanExtra("from_img2pdf_shortcut", false)) { JumpCompat.jumpToMain(this) }
        }
    }

    /**
     * Returns true when it has taken care of the press itself. The checks run in order: leave the
     * result view, then confirm leaving a running conversion, then close once with a result if
     * images were added.
     */
    private fun handleBackPress(): Boolean {
        // If success layout is shown, go back to the convert layout
        if (binding.laySuccess.root.visibility == View.VISIBLE) {
            hideResultView()
            return true
        }
        
        // If loading layout is shown, show exit confirmation
        if (binding.layLoading.root.visibility == View.VISIBLE) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.str_exit)
                .setMessage(R.string.str_exit_msg)
                .setPositiveButton(R.string.str_cancel) { dialog, _ ->
                    convertJob?.cancel()
                    binding.layLoading.root.visibility = View.GONE
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.str_ignore) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            return true
        }
        
        // Leave once with a result when images were added
        if (needShowExitAd) {
            // With no images, this step does nothing and the caller's default back behaviour runs.
            val imageCount = mImageAdapter?.getImageCount() ?: 0
            if (imageCount > 0) {
                needShowExitAd = false
                // Result code 11 is reported to the caller; needShowExitAd was cleared just
                // before, so this branch runs at most once.
                setResult(11)
                finish()
                return true
            }
        }
        
        return false
    }

    private fun hideResultView() {
        // Shows the grid again with its images, so the user can change the settings and convert
        // again.
        binding.laySuccess.root.visibility = View.GONE
        binding.layConvert.visibility = View.VISIBLE
        supportActionBar?.title = resources.getString(R.string.str_add_image)
    }

    private fun setCroppedPos(pos: Int){
         croppedPos = pos
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home item runs the same back steps, and finishes the activity when
            // none of them applies.
            android.R.id.home -> {
                if (handleBackPress()) return true
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
