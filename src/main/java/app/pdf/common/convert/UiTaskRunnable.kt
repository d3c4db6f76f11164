/*
 * Packs many unrelated UI and SDK tasks into one Runnable, chosen by an integer mode, with target
 * and argument holding whatever objects that mode needs. Each branch casts them to its own types,
 * so a task works only when it is created with the mode that matches the objects it carries. Some
 * branches reset the conversion screen after an error, refresh an AI chat screen from its saved
 * session, open a document, deliver a font or a rollouts state to its listener, or store an
 * encryption password. Others only forward their two values to a library method.
 */
package app.pdf.common.convert

import android.graphics.Typeface
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.pdf.common.db.ChatSessionEntity
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.MaxAd
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.util.SoftKeyboardUtil
import com.tools.DocumentToolsActivity
import java.io.File

class UiTaskRunnable(
    private val mode: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity = target as ConvertToPdfActivity
                activity.clearConversionFlag()
                activity.resetUiState()
                activity.showConversionError(argument as Exception)
            }
            1 -> {
                val ad = argument as MaxAd?
                MaxFullscreenAdImpl.b.e(target as MaxFullscreenAdImpl.b?, ad)
            }
            2 -> {
                val message = argument as String?
                com.applovin.impl.sdk.k.b(target as com.applovin.impl.sdk.k?, message)
            }
            3 -> {
                com.applovin.impl.sdk.n.b(target as com.applovin.impl.sdk.n?, argument as Long?)
            }
            4 -> ImageViewUtils.f(target as Uri?, argument as ImageView?)
            5 -> {
                val session = target as ChatSessionEntity?
                with(argument as AiChatActivity) {
                    // A missing session or a blank stored title falls back to a title taken from
                    // the last message.
                    if (session != null && session.title.isNotBlank()) {
                        updateTitle(session.title)
                    } else {
                        updateTitleFromLastMessage()
                    }
                    val messages = stateManager.getMessagesCopy()
                    // The scroll is passed as the Runnable to submitList and uses messages.size -
                    // 1, so an empty list gives position -1.
                    chatAdapter.submitList(messages, Runnable {
                        binding.recyclerViewChat.scrollToPosition(messages.size - 1)
                    })
                    Toast.makeText(
                        argument,
                        getString(R.string.chat_history_loaded),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            6 -> {
                with(target as DocumentToolsActivity) {
                    val file = argument as File
                    openDocument(file)
                }
            }
            7 -> {
                val settingsProvider = argument as SettingsProvider
                // Casting the provider to SettingsController means any other SettingsProvider
                // implementation throws here.
                val settings = settingsProvider as SettingsController
                (target as CrashlyticsCore).d(settings)
            }
            8 -> {
                val callback = target as ResourcesCompat.FontCallback
                callback.onFontRetrieved(argument as Typeface)
            }
            9 -> {
                // The password from target may be null and is stored as given. The keyboard is
                // then hidden through the current render view, if there is one, before the
                // fragment's activity goes back, and the document is flagged as modified last.
                DocumentMgr.getInstance().setEncryptPassword(target as String?)
                val viewMgr = ViewMgrFac.getInstance().getCurrentViewMgr()
                SoftKeyboardUtil.hideKeyboard(viewMgr?.getRenderView())
                (argument as EncryptPDFFileFragment).requireActivity().onBackPressed()
                DocumentMgr.getInstance().setModified(true)
            }
            else -> {
                // Every mode above 9 delivers a RolloutsState to its subscriber.
                val subscriber = target as RolloutsStateSubscriber
                subscriber.onRolloutsStateChanged(argument as RolloutsState)
            }
        }
    }
}
