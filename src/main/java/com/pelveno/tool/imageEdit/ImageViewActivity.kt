package com.pelveno.tool.imageEdit

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.chrisbanes.photoview.PhotoView
import pdf.sign.protect.R
import pdf.sign.protect.databinding.ActivityCropResultBinding

/** Shows a cropped image (extra `URI`) with its size, for an image that was shared to be cropped. */
class ImageViewActivity : AppCompatActivity() {

    companion object {
        /** Nothing to hand over before the start: the screen reads its image from the intent's URI. */
        @JvmStatic
        fun prepareLaunch() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view)
        val root = findViewById<FrameLayout>(R.id.imageViewRoot)!!
        val binding = ActivityCropResultBinding(root, root.findViewById<TextView>(R.id.resultImageText)!!,
            root.findViewById<PhotoView>(R.id.resultImageView)!!)
        val uri: Uri? = intent.getParcelableExtra("URI")
        val image = binding.resultImageView as PhotoView
        image.setImageURI(uri)
        val drawable = image.drawable
        binding.resultImageText.text = if (drawable == null) "" else "${drawable.intrinsicWidth} x ${drawable.intrinsicHeight}"
    }
}
