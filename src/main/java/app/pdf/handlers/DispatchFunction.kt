/*
 * Adapts one Function1 to many callbacks: invoke casts the argument and the stored target
 * according to kind and routes the call, so each call site only picks a kind and a target. Kinds
 * 1, 3, 4, 6, 11 and 12 return whatever their delegated call returns, and every other kind returns
 * Unit after its side effect. A target or argument of the wrong type throws ClassCastException at
 * invoke time, not at construction.
 */
package app.pdf.handlers

import android.app.Activity
import android.util.Log

import androidx.datastore.core.CorruptionException

import app.pdf.common.convert.ConversionProgress
import app.pdf.common.convert.ConversionStep
import app.pdf.common.convert.PdfConversionManager
import app.pdf.common.convert.UiTaskRunnable

import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.shell.annotation.common.PagesTransformImp
import com.misavan.pdf.reader.shell.prompt.ShortcutPromptManager
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.Part
import com.google.firebase.ai.type.TextPart
import com.google.firebase.datastorage.JavaDataStorage
import com.pelveno.tool.home.recent.RecentFilesFragment
import com.tools.DocumentToolsActivity

import io.ktor.client.HttpClient

import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

import kotlin.collections.AbstractCollection

class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The flag gates the stored zero-argument callback, and false does nothing.
                if (p1 as Boolean) {
                    (target as Function0<*>).invoke()
                }
                Unit
            }
            1 -> SealedClassSerializer.e(target as SealedClassSerializer<*>, p1 as ClassSerialDescriptorBuilder)
            2 -> {
                // The integer argument is taken as the upload progress value and wrapped with the
                // UPLOADING step before it is handed to the stored callback.
                val progress = ConversionProgress(ConversionStep.UPLOADING, p1 as Int)
                (target as Function1<Any?, Any?>).invoke(progress)
                Unit
            }
            3 -> PdfConversionManager.onDownloadFailed(target as PdfConversionManager, p1 as Exception)
            4 -> SignMainActivity.onFinishRequested(target as SignMainActivity, p1 as Boolean)
            5 -> {
                val builder = p1 as Content.Builder
                val list = ArrayList<Part>()
                // List order is kept and the builder's parts are replaced wholesale. Given a
                // TextPart with empty text and no signature, a TextPart "hi" and a non-text part,
                // the builder gets the last two. A TextPart with empty text but a non-blank
                // thoughtSignature is kept.
                for (item in target as List<*>) {
                    val part = item as Part
                    // Text parts with neither text nor a thought signature are dropped
                    var isEmptyText = false
                    if (part is TextPart) {
                        val hasContent = part.text.length > 0 || !part.thoughtSignature.isNullOrBlank()
                        if (!hasContent) {
                            isEmptyText = true
                        }
                    }
                    if (!isEmptyText) {
                        list.add(part)
                    }
                }
                builder.parts = list.toMutableList()
                Unit
            }
            6 -> JavaDataStorage.b(target as JavaDataStorage, p1 as CorruptionException)
            7 -> {
                // The cast only checks the argument's type, so the recent files are reloaded and
                // the list refreshed for true and false alike.
                p1 as Boolean
                val fragment = target as RecentFilesFragment
                fragment.getViewModel().loadRecentFiles()
                fragment.refreshList()
                Unit
            }
            8 -> {
                (target as AtomicBoolean).set(p1 as Boolean)
                Unit
            }
            9 -> {
                val file = p1 as File
                val activity: Activity = target as DocumentToolsActivity
                // runOnUiThread runs the task at once when already on the main thread and posts it
                // otherwise, so the file may be delivered from any thread.
                activity.runOnUiThread(UiTaskRunnable(6, activity, file))
                Unit
            }
            10 -> {
                val logic = p1 as IBaseLogic
                // Only a PagesMgr receives the transform, and other IBaseLogic types are left
                // untouched.
                if (logic is PagesMgr) {
                    logic.setPagesTransform(target as PagesTransformImp)
                }
                Unit
            }
            11 -> HttpClient.f(target as HttpClient, p1 as Throwable)
            12 -> AbstractCollection.b(target as AbstractCollection<*>, p1)
            13 -> {
                val subscribed = p1 as Boolean
                val manager = target as ShortcutPromptManager
                if (subscribed) {
                    manager.showPrompt()
                }
                Unit
            }
            else -> {
                val subscribed = p1 as Boolean
                Log.d("SaveDialogB", "subsed:$subscribed")
                // The dialog cast sits inside the true branch, so a false result only logs. On
                // true, the dialog is dismissed before onSubscribed is called.
                if (subscribed) {
                    val dialog = target as SaveDialogB
                    dialog.dismiss()
                    dialog.onSubscribed()
                }
                Unit
            }
        }
    }
}
