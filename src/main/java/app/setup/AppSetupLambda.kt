/*
 * Runs one of a few callbacks chosen by caseIndex. Case 0 configures the network layer with a Gson
 * converter. Case 1 swaps a picture in the open document and refreshes its view. Case 3 saves a
 * date signature and inserts it onto the page. Only case 2 returns a value of its own; every other
 * path, including the default that ViewClickListener passes as a payment callback, returns Unit.
 */
package app.setup

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.shell.edit.picture.PictureEditorLogicManager
import com.misavan.pdf.reader.shell.sign.SignUtil
import com.misavan.pdf.reader.shell.sign.type.DateSignManager
import com.misavan.pdf.reader.sign.SignType
import com.misavan.pdf.reader.sign.data.DateSign
import com.drake.net.NetConfig
import com.google.firebase.ai.common.APIControllerKt
import com.pririmex.network.converter.GsonConverter
import kotlinx.serialization.json.JsonBuilder

/** Groups several small callbacks; [caseIndex] selects which one runs. */
class AppSetupLambda(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val app: Context = com.pelveno.tool.PdfApplication.appContext
                NetConfig.l()
                NetConfig.m()
                NetConfig.k(GsonConverter())
            }
            1 -> {
                val it = value as Uri
                // Reuses the existing editor manager, or creates and registers one inside a lock
                // on its class, so concurrent calls share one instance.
                val manager = PictureEditorLogicManager.getInstance()
                    ?: synchronized(PictureEditorLogicManager::class.java) {
                        PictureEditorLogicManager.getInstance()
                            ?: PictureEditorLogicManager().also {
                                PictureEditorLogicManager.setInstance(it)
                            }
                    }
                manager.replacePicture(it)
                // The document view is refreshed after the replacement so the new picture is
                // drawn.
                DocumentMgr.getInstance().getPdfDocument().refreshView()
            }
            2 -> return APIControllerKt.a(value as JsonBuilder)
            3 -> {
                val it = value as String
                // Strips leading and trailing characters up to ' ' before the emptiness check.
                var st = 0
                var end = it.length - 1
                var startFound = false
                while (st <= end) {
                    // The scan first moves st forward past characters with code up to 32, then
                    // moves end backward. Example: "  ab " ends with st = 2 and end = 3, giving
                    // "ab". For an all-blank string, st passes end and the result is empty.
                    val index = if (!startFound) st else end
                    val match =
                        it[index].code <= 32
                    if (!startFound) {
                        if (!match) startFound = true else st++
                    } else {
                        if (!match) break else end--
                    }
                }
                val result = it.subSequence(st, end + 1).toString()
                // Blank input stops here, so nothing is saved or inserted.
                if (TextUtils.isEmpty(result)) return Unit
                // The original untrimmed text is saved; trimming only decides whether to save at
                // all.
                DateSignManager.getInstance().saveDateSign(it, System.currentTimeMillis())
                val dateSign: DateSign = DateSignManager.getInstance().getDateSign()
                val signType = SignType(dateSign)
                // The signature is placed using the bounds stored on the date sign just saved.
                val rectF =
                    RectF(
                        dateSign.rect_left,
                        dateSign.rect_top,
                        dateSign.rect_right,
                        dateSign.rect_bottom
                    )
                SignUtil.insertSign(signType, rectF)
            }
            else -> {
                // The boolean result is not used.
            }
        }
        // Reached by every case except case 2 and blank input to case 3, which both return
        // earlier.
        return Unit
    }
}
