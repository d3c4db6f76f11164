/*
 * Adapts eight different callbacks to one function type: the id given at construction picks the
 * branch, and invoke casts the target and its argument to the types that branch needs. Ids 0 to 6
 * each have their own branch, and any other id falls to the check-mark handler. A target or
 * argument of the wrong type for its id throws ClassCastException at call time. Branches that only
 * act return Unit; the rest return whatever the called method returns.
 */
package com.misavan.pdf.reader

import android.content.Intent
import android.view.View

import app.pdf.common.ui.view.CheckMarkView

import com.misavan.pdf.reader.shell.ShellManagerFactory
import com.misavan.pdf.reader.shell.convert.ConvertFragment
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.firebase.ai.common.APIController
import com.google.firebase.ai.type.Content
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.home.ai.ChatMessage

import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.ktor.client.request.HttpRequestBuilder

import kotlinx.coroutines.CompletableJob

// Runs one of several callbacks on the target, chosen by id.
class DispatchFunction(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : (Any?) -> Any? {

    override fun invoke(arg0: Any?): Any? {
        return when (id) {
            0 -> {
                // Both paths finish the reader; only an intent whose FROM_SHORTCUT extra is true
                // also starts the home action before finishing.
                val newPDFReader = target as NewPDFReader
                if (newPDFReader.intent.getBooleanExtra("FROM_SHORTCUT", false)) {
                    val intent = Intent("com.misavan.pdf.reader.ACTION_OPEN_HOME")
                    intent.addFlags(335544320)
                    newPDFReader.startActivity(intent)
                    newPDFReader.finish()
                } else {
                    newPDFReader.finish()
                }
                Unit
            }

            1 -> {
                val convertFragment = target as ConvertFragment
                val filepath = arg0 as String
                // requireActivity throws when the fragment is not attached, so back is pressed
                // only while an activity exists; the convert-end display below runs either way.
                if (convertFragment.activity != null) {
                    convertFragment.requireActivity().onBackPressed()
                }
                // Double-checked creation: the second null test inside the lock keeps two racing
                // threads from both installing a factory.
                if (ShellManagerFactory.getInstance() == null) {
                    synchronized(ShellManagerFactory::class.java) {
                        if (ShellManagerFactory.getInstance() == null) {
                            ShellManagerFactory.setInstance(ShellManagerFactory())
                        }
                    }
                }
                val shellManagerFactoryInstance = ShellManagerFactory.getInstance()
                if (shellManagerFactoryInstance != null) {
                    shellManagerFactoryInstance.showConvertEnd(filepath)
                }
                Unit
            }

            2 -> APIController.c(target as APIController, arg0 as HttpRequestBuilder)

            3 -> Image2PdfActivity.onBooleanResult(target as Image2PdfActivity, arg0 as Boolean)

            4 -> {
                (arg0 as Content.Builder).addText((target as ChatMessage).content)
                Unit
            }

            5 -> HttpRequestLifecycleKt.a(target as CompletableJob, arg0 as Throwable)

            6 -> {
                ToolBarFragment.onViewToggled(target as View)
                Unit
            }

            else -> ToolBarFragment.onCheckMarkSelected(target as ToolBarFragment, arg0 as CheckMarkView)
        }
    }
}
