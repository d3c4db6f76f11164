package com.pelveno.tool

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.pdf.common.db.DataModel

/**
 * Deferred home actions. `kind` 1: the result of the upgrade banner's paywall (a paid user loses
 * the banner); 3: opens [data] (a DataModel) in the reader, after the reward ad.
 */
class HomeRootAction @JvmOverloads constructor(
    private val activity: HomeRootActivity,
    private val kind: Int,
    private val data: Any? = null,
) : () -> Unit, (Boolean) -> Unit {

    override fun invoke() {
        when (kind) {
            3 -> {
                val model = data as DataModel
                val readerIntent = Intent()
                readerIntent.setClassName(activity, "com.misavan.pdf.reader.NewPDFReader")
                readerIntent.putExtra("key_file_uri", model.uri)
                readerIntent.putExtra("key_file_path", model.path)
                readerIntent.putExtra("key_func", "")
                activity.startActivity(readerIntent)
            }
            else -> invoke(false)
        }
    }

    override fun invoke(hasVip: Boolean) {
        if (hasVip) {
            activity.binding.layoutUpgrade.visibility = View.GONE
        }
    }

    companion object {
        /** Images to PDF for a result (request code 9) (`CharsetKt.v`). */
        @JvmStatic
        fun startImage2PdfForResult(activity: Activity) {
            val intent = Intent().setClassName(activity, IMAGE_TO_PDF)
            intent.putExtra("is_from_share", false)
            activity.startActivityForResult(intent, 9)
        }

        const val AI_CHAT = "com.pelveno.tool.home.ai.AiChatActivity"
        private const val IMAGE_TO_PDF = "com.pelveno.tool.convert.image2pdf.Image2PdfActivity"

        /** Opens the AI chat, in [mode] on [content] when given (`AiChatActivity.startAiChat`). */
        @JvmStatic
        fun startAiChat(activity: Activity, mode: String?, content: String?, targetLanguage: String?) {
            val intent = Intent().setClassName(activity, AI_CHAT)
            if (mode != null) intent.putExtra("extra_mode", mode)
            if (content != null) intent.putExtra("extra_content", content)
            if (targetLanguage != null) intent.putExtra("extra_target_language", targetLanguage)
            activity.startActivity(intent)
        }

        /**
         * Images to PDF (`CharsetKt.u`): the component is always Image2PdfActivity, while extras
         * already on a passed intent are kept.
         */
        @JvmStatic
        fun startImage2Pdf(activity: Activity, intent: Intent?, isFromShare: Boolean, isFromCropImage: Boolean) {
            val target = intent ?: Intent()
            target.component = ComponentName(activity, IMAGE_TO_PDF)
            target.putExtra("is_from_share", isFromShare)
            target.putExtra("is_from_cropImage", isFromCropImage)
            activity.startActivity(target)
        }
    }
}
