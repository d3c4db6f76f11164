/*
 * Shows a crop view for the image passed as intent data, with menu actions to crop, rotate and
 * flip, a reset button, and crop settings edited in a bottom sheet. Cropping runs asynchronously,
 * from the crop menu item or the to-PDF button, and ends in onCropComplete. onCropComplete either
 * opens ImageViewActivity with the cropped uri, when the isFromEditShare extra is set, or returns
 * the uri to the caller as RESULT_OK and finishes. The current settings live in options: they are
 * passed to the sheet and come back through onOptionsApplied, which pushes them onto the view.
 * Listeners and the initial load are set up only when the intent carries data.
 */
package com.pelveno.tool.imageEdit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.canhub.cropper.CropImageView
import com.pelveno.tool.imageEdit.options_dialog.app.OptionsDialogBottomSheet
import com.pelveno.tool.imageEdit.options_dialog.domain.OptionsDomain
import com.pelveno.tool.util.DisplayUtil
import pdf.sign.protect.R
import pdf.sign.protect.databinding.FragmentCropImageViewBinding

class ImageEditActivity : AppCompatActivity(), OptionsDialogBottomSheet.Listener {


    private var binding: FragmentCropImageViewBinding? = null

    /**
     * Starts null and is replaced only in onOptionsApplied. Until then the sheet receives null and
     * resetImage's copy stays null.
     */
    private var options: OptionsDomain? = null

    /**
     * The source uri, kept so that onOptionsApplied can reload the image when the scale type is
     * CENTER_INSIDE.
     */
    private var imageUri: Uri? = null

    companion object {
        private const val DEFAULT_ZERO = 0

        private fun onCropComplete(
            activity: ImageEditActivity,
            view: CropImageView,
            result: CropImageView.CropResult
        ) {
            val intent = Intent()


            // In the share flow this activity sets no result and is not finished, so it stays on
            // the back stack beneath the viewer.
            if (activity.isFromEditShare) {

                val uri = result.uriContent
                val viewIntent = Intent(activity, ImageViewActivity::class.java)
                    .putExtra("SAMPLE_SIZE", DEFAULT_ZERO)
                    .putExtra("URI", uri)
                ImageViewActivity.prepareLaunch()
                activity.startActivity(viewIntent)

            } else {

                // Any exception from setting the result or finishing is swallowed by runCatching,
                // so in that case the activity simply stays open.
                runCatching {
                    intent.data = result.uriContent
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

            }
        }

        /**
         * The activity registers itself as the sheet's listener, then passes the current options
         * under OPTIONS_KEY so the sheet can start from them.
         */
        fun showOptionsDialog(activity: ImageEditActivity) {
            val supportFragmentManager = activity.supportFragmentManager
            val options = activity.options
            OptionsDialogBottomSheet.setListener(activity)
            val optionsDialogFragment = OptionsDialogBottomSheet()
            optionsDialogFragment.arguments = Bundle().apply {
                putParcelable(
                    "OPTIONS_KEY",
                    options
                )
            }
            optionsDialogFragment.show(supportFragmentManager, null)
        }

        /**
         * Clears the crop rectangle and reloads the view's current uri, dropping any rotation or
         * flip shown on screen. In the stored options, only the five listed fields are reset.
         * Those options are not pushed onto the view here.
         */
        fun resetImage(activity: ImageEditActivity) {
            activity.binding?.cropImageView?.let {
                it.resetCropRect()
                activity.options = activity.options?.copy(
                    scaleType = CropImageView.ScaleType.FIT_CENTER,
                    maxZoom = 2,
                    multiTouchEnabled = true,
                    flippedHorizontally = false,
                    flippedVertically = false
                )
                it.setImageUriAsync(it.imageUri)
            }
        }
    }

    /**
     * Read from the intent in onCreate. It decides both the route of the crop result and whether
     * the to-PDF button is shown.
     */
    private var isFromEditShare = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCropImageViewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)


        // On API 35 and above, a white status bar background is drawn and the crop view is moved
        // down by 48 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            (binding?.cropImageView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                DisplayUtil.dpToPx(this, 48).toInt()
        }

        // Asks for dark status and navigation bar icons, which suit the white backgrounds set
        // above.
        val windowInsetController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetController.isAppearanceLightStatusBars = true
        windowInsetController.isAppearanceLightNavigationBars = true

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(getString(R.string.label_crop_image))
            elevation = 0f
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        val data = intent.data
        isFromEditShare = intent.getBooleanExtra("isFromEditShare", false)

        // Without data, nothing is loaded and no buttons are wired. The menu items still act on
        // the empty view.
        if (data != null) {
            binding?.cropImageView?.let {
                imageUri = data
                // The image is loaded only on first creation, not when the activity is recreated
                // from saved state.
                if (savedInstanceState == null) it.setImageUriAsync(data)
            }

            binding?.cropImageView?.setOnCropImageCompleteListener { view, result ->
                onCropComplete(this, view, result)
            }

            binding?.settings?.setOnClickListener { showOptionsDialog(this) }
            binding?.reset?.setOnClickListener { resetImage(this) }

            binding?.btnToPdf?.visibility =
                if (isFromEditShare) View.VISIBLE else View.GONE

            // Makes the same crop request as the crop menu item: JPEG at quality 90, requested
            // size 0 by 0, RESIZE_INSIDE. The result comes back through the listener set above.
            binding?.btnToPdf?.setOnClickListener {
                binding?.cropImageView?.croppedImageAsync(
                    Bitmap.CompressFormat.JPEG, 90, 0, 0,
                    CropImageView.RequestSizeOptions.RESIZE_INSIDE, null
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_crop_image, menu)
        return true
    }

    /**
     * Each handled item returns true at once. A crop result arrives later, through the completion
     * listener.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish(); true
            }

            R.id.menu_crop ->
                run { binding?.cropImageView?.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null); true }

            R.id.menu_rotate_right ->
                run { binding?.cropImageView?.rotateImage(90); true }
            R.id.menu_flip_horizontally ->
                run { binding?.cropImageView?.flipImageHorizontally(); true }
            R.id.menu_flip_vertically ->
                run { binding?.cropImageView?.flipImageVertically(); true }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Each field is copied onto the view. A null aspect ratio unlocks the crop frame. A pair such
     * as (16, 9) locks it to 16:9.
     */
    override fun onOptionsApplied(options: OptionsDomain) {
        this.options = options
        binding?.cropImageView?.run {
            scaleType = options.scaleType
            cropShape = options.cropShape
            guidelines = options.guidelines
            options.aspectRatio.let {
                if (it == null) setFixedAspectRatio(false)
                else {
                    setFixedAspectRatio(true)
                    setAspectRatio(it.first, it.second)
                }
            }
            setMultiTouchEnabled(options.multiTouchEnabled)
            setCenterMoveEnabled(options.centerMoveEnabled)
            isShowCropOverlay = options.showCropOverlay
            isShowProgressBar = options.showProgressBar
            isAutoZoomEnabled = options.autoZoomEnabled
            maxZoom = options.maxZoom
            isFlippedHorizontally = options.flippedHorizontally
            isFlippedVertically = options.flippedVertically
        }
        // CENTER_INSIDE also reloads the image from imageUri, which is still null if the intent
        // had no data.
        if (options.scaleType == CropImageView.ScaleType.CENTER_INSIDE) binding?.cropImageView?.setImageUriAsync(imageUri)
    }

}
