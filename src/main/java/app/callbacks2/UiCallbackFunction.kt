/*
 * Dispatches one-argument UI callbacks on caseIndex, casting the capture and the value per case
 * and forwarding them to screens, a conversion manager, a serial descriptor and Ktor client setup.
 * Case 4 runs the same convert-finish steps as case 3 of ResultCallbackFunction: go back if p() is
 * set, make sure the shell factory singleton exists, then show the result for the given path. Case
 * 12 turns a type projection into text. Case 13 and the default both take a Boolean, log it, and
 * then update the save dialog or the toolbar.
 */
package app.callbacks2

import android.util.Log
import androidx.fragment.app.Fragment
import app.pdf.common.convert.PdfConversionManager
import com.ixbeto.alldocumentreader.activity.ActivityViewFiles
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.shell.ShellManagerFactory
import com.misavan.pdf.reader.shell.all.PDFAllActionActivity
import com.misavan.pdf.reader.shell.annotation.common.SinglePageTransformImp
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.save.SaveDialog
import com.google.firebase.ai.common.APIController
import com.google.firebase.functions.HttpsCallableResult
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.recent.RecentFilesFragment
import com.tools.DocumentToolsActivity
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpTimeoutConfig
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Groups several UI callbacks; [caseIndex] selects which one runs. */
class UiCallbackFunction(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> ActivityViewFiles.handleResult(captured as ActivityViewFiles)
            1 -> {
                val intValue = value as Int
                // Returns whatever k gives for the descriptor and the index.
                PluginGeneratedSerialDescriptor.k(captured as PluginGeneratedSerialDescriptor, intValue)
            }
            2 -> PdfConversionManager.onConvertResponse(captured as PdfConversionManager, value as HttpsCallableResult)
            3 -> PDFAllActionActivity.onListChanged(captured as PDFAllActionActivity, value as List<*>)
            4 -> {
                val fragment: Fragment = captured as ConvertFragment
                val filePath = value as String
                if (fragment.p() != null) {
                    fragment.x0().onBackPressed()
                }
                // Double-checked creation: the outer test avoids locking once the factory exists,
                // and the inner test keeps concurrent callers from each installing one.
                if (ShellManagerFactory.getInstance() == null) {
                    synchronized(ShellManagerFactory::class.java) {
                        if (ShellManagerFactory.getInstance() == null) {
                            ShellManagerFactory.setInstance(ShellManagerFactory())
                        }
                    }
                }
                ShellManagerFactory.getInstance()?.showConvertEnd(filePath)
                Unit
            }
            5 -> APIController.b(captured as APIController, value as HttpTimeoutConfig)
            6 -> {
                (captured as AiChatActivity).refreshPremiumState()
                Unit
            }
            7 -> {
                (captured as RecentFilesFragment).requestStoragePermission()
                Unit
            }
            8 -> DocumentToolsActivity.handleBooleanResult(captured as DocumentToolsActivity, value as Boolean)
            9 -> {
                // Only a SglPagesMgr receives the captured transform; null or any other IBaseLogic
                // is ignored.
                val logic = value as IBaseLogic?
                if (logic is SglPagesMgr) {
                    logic.setPageTransform(captured as SinglePageTransformImp)
                }
                Unit
            }
            // The arguments are swapped relative to the fields: the incoming value is the client
            // and the captured object is the plugin.
            10 -> HttpClientConfig.a(value as HttpClient, captured as HttpClientPlugin<*, *>)
            11 -> {
                (captured as Function0<*>).invoke()
                Unit
            }
            12 -> {
                val it = value as KTypeProjection
                // A null variance marks a star projection, which prints as "*".
                if (it.variance == null) {
                    "*"
                } else {
                    // A TypeReference is rendered through g(true); any other type uses its
                    // toString.
                    val typeName = (it.type as? TypeReference)?.g(true) ?: it.type.toString()
                    // Example: an OUT projection of a type that renders as "T" yields "out T",
                    // while INVARIANT yields just "T".
                    when (it.variance) {
                        KVariance.INVARIANT -> typeName
                        KVariance.IN -> "in $typeName"
                        KVariance.OUT -> "out $typeName"
                        // it.variance is read again here, so the compiler cannot treat it as
                        // non-null; this branch keeps the when exhaustive.
                        null -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            13 -> {
                val isSubmitted = value as Boolean
                Log.d("SaveDialog", "subsed:$isSubmitted")
                // The dialog is dismissed and then notified, and only when the value is true;
                // false only logs.
                if (isSubmitted) {
                    val dialog = captured as SaveDialog
                    dialog.dismiss()
                    dialog.notifySaveSuccess()
                }
                Unit
            }
            else -> {
                val it = value as Boolean
                Log.d("SaveDialog", "subsed:$it")
                val binding = captured as PdfToolbarLayoutBinding
                // True hides the vipAd view (8 is View.GONE), and false shows it again (0 is
                // View.VISIBLE).
                if (it) {
                    binding.vipAd.setVisibility(8)
                } else {
                    binding.vipAd.setVisibility(0)
                }
                Unit
            }
        }
    }
}
