/*
 * Implements a one-argument callback that binds a captured target to a later argument. A kind
 * fixed at construction chooses among fourteen numbered handlers plus a default. Kinds 0, 1, 2, 5,
 * 6 and 7 return the handler's result, and the rest return Unit. Several branches cast the
 * argument only to check its type and then ignore its value. Any cast that does not match the kind
 * throws when invoked.
 */
package app.banner

import android.content.Context
import android.util.Log
import androidx.datastore.core.CorruptionException
import app.pdf.common.convert.ConversionProgress
import app.pdf.common.convert.PdfConversionManager
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.shell.annotation.common.SinglePageTransformImp
import com.misavan.pdf.reader.shell.prompt.ShortcutPromptManager
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM
import com.google.firebase.ai.type.Content
import com.google.firebase.sessions.SessionDataSerializer
import com.pelveno.core.std.PDFDocument
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.fileList.ActivityFileList
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.ai.ChatMessage
import com.tools.DocumentToolsActivity
import com.tools.ProgressRunnable
import java.io.File
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import okhttp3.ResponseBody

/**
 * Single-argument callback that dispatches to one of several handlers on [target], selected by [kind].
 */
class DispatchFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> SealedClassSerializer.d(target as SealedClassSerializer<*>, input as ClassSerialDescriptorBuilder)
            1 -> {
                val index = input as Int
                SerialDescriptorImpl.l(target as SerialDescriptorImpl, index)
            }
            2 -> PdfConversionManager.onConverted(target as PdfConversionManager, input as File)
            3 -> {
                // The Boolean is cast but unused, so the click is handled for either value, yet a
                // non-Boolean argument still throws.
                input as Boolean
                TitleBarVM.handleClick(target as Context)
                Unit
            }
            4 -> {
                val builder = input as Content.Builder
                builder.addText(target as String)
                Unit
            }
            5 -> {
                val e = input as CorruptionException
                // A corrupted session data store is logged and replaced by the serializer's
                // default value, which becomes this function's result.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", e)
                (target as SessionDataSerializer).defaultValue
            }
            6 -> {
                // As in kind 3, only the argument's type is checked.
                input as Boolean
                Image2PdfActivity.handleResult(target as Image2PdfActivity)
            }
            7 -> {
                val enabled = input as Boolean
                ActivityFileList.handleResult(target as ActivityFileList, enabled)
            }
            8 -> {
                input as Boolean
                (target as AiChatActivity).refreshPremiumState()
                Unit
            }
            9 -> {
                val builder = input as Content.Builder
                builder.addText((target as ChatMessage).text)
                Unit
            }
            10 -> {
                val progress = input as ConversionProgress
                val activity = target as DocumentToolsActivity
                // The progress is posted to the activity's UI thread through ProgressRunnable
                // instead of being applied on the calling thread.
                activity.runOnUiThread(ProgressRunnable(progress, activity))
                Unit
            }
            11 -> {
                val logic = input as IBaseLogic?
                if (logic is SglPagesMgr) {
                    logic.applyTransform(target as SinglePageTransformImp)
                }
                Unit
            }
            12 -> {
                val body = target as ResponseBody?
                body?.close()
                Unit
            }
            13 -> {
                (target as DisposableHandle).dispose()
                Unit
            }
            else -> {
                val showPrompt = input as Boolean
                val manager = target as ShortcutPromptManager
                // The current document from the DocumentMgr singleton is given to the manager
                // before the optional show. The prompt therefore matches the document open at
                // invoke time, and the update happens even when nothing is shown.
                val document: PDFDocument = DocumentMgr.getInstance().getPDFDocument()
                manager.updateDocument(document)
                if (showPrompt) {
                    manager.show()
                }
                Unit
            }
        }
    }
}
