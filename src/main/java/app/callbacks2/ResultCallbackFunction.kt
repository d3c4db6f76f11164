/*
 * Dispatches a one-argument callback on caseIndex, casting the captured object and the incoming
 * value to the types each case expects. Each value is forwarded to result handlers of screens and
 * dialogs, to an HTTP request builder, to a client or to a byte channel. The no-argument
 * constructor builds case 1, and the two-argument constructor builds case 12. Cases that only
 * cause effects return Unit, while case 10 returns a Boolean and case 1 returns its capture.
 */
package app.callbacks2

import android.content.Context
import android.content.IntentSender
import androidx.fragment.app.Fragment
import app.pdf.common.convert.PdfConversionManager
import com.ixbeto.alldocumentreader.activity.ActivityViewFiles
import com.misavan.pdf.reader.shell.ShellManagerFactory
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.convert.ConvertMiddDialog
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.sign.SignMainActivity
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM
import com.drake.net.request.BodyRequest
import com.pelveno.tool.HomeActivity
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.ai.ChatMessage
import com.pririmex.network.converter.ResponseBodyConverter
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.ClientEventsKt
import io.ktor.utils.io.ByteChannel
import java.io.File
import kotlinx.serialization.KSerializer

/** Groups several result, request and stream callbacks; [caseIndex] selects which one runs. */
class ResultCallbackFunction(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Builds case 1 with no capture, so invoke then returns null whatever value is passed.
     */
    constructor() : this(null, 1)

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> ActivityViewFiles.handleBooleanResult(captured as ActivityViewFiles, value as Boolean)
            1 -> captured as KSerializer<*>?
            2 -> PdfConversionManager.onProgressUpdate(captured as PdfConversionManager, value as Int)
            3 -> {
                val fragment: Fragment = captured as ConvertFragment
                val filePath = value as String
                if (fragment.p() != null) {
                    fragment.x0().onBackPressed()
                }
                // The first check skips the lock once the factory exists; the second, inside the
                // lock, stops two threads that both saw null from each installing a factory.
                if (ShellManagerFactory.getInstance() == null) {
                    synchronized(ShellManagerFactory::class.java) {
                        if (ShellManagerFactory.getInstance() == null) {
                            ShellManagerFactory.setInstance(ShellManagerFactory())
                        }
                    }
                }
                // The safe call means nothing is shown if getInstance still yields null.
                ShellManagerFactory.getInstance()?.showConvertEnd(filePath)
                Unit
            }
            4 -> ConvertMiddDialog.handleResult(captured as ConvertMiddDialog)
            5 -> BottomSheetSignContentView.onTextResult(captured as BottomSheetSignContentView, value as String)
            6 -> SignMainActivity.onTextResult(captured as SignMainActivity, value as String)
            7 -> {
                TitleBarVM.handleResult(captured as Context)
                Unit
            }
            8 -> HomeActivity.onIntentSender(captured as HomeActivity, value as IntentSender)
            9 -> AiChatActivity.handleBooleanResult(captured as AiChatActivity, value as Boolean)
            10 -> {
                val message = value as ChatMessage
                // Works as a predicate: a message whose id is "42" matches only when the captured
                // string is also "42".
                message.id == (captured as String)
            }
            11 -> {
                val it = value as BodyRequest
                // Sets the file, calls f and attaches a ResponseBodyConverter on the same request,
                // in that order, before returning Unit.
                it.g(captured as File)
                it.f()
                it.h(ResponseBodyConverter())
                Unit
            }
            // Only a non-null cause triggers the client event; a null cause does nothing.
            12 -> {
                val cause = value as Throwable?
                if (cause != null) {
                    (captured as HttpClient).M().a(ClientEventsKt.c())
                }
                Unit
            }
            else -> {
                val cause = value as Throwable?
                if (cause != null) {
                    val channel = captured as ByteChannel
                    // The channel is cancelled with the cause only when g() returns false, and
                    // never for a null cause.
                    if (!channel.g()) {
                        channel.cancel(cause)
                    }
                }
                Unit
            }
        }
    }

    /**
     * The response argument is not stored; only the client is captured, under case 12.
     */
    constructor(client: HttpClient, response: HttpResponse) : this(client, 12)
}
