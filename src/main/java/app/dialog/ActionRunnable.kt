/*
 * A Runnable carries one target object and a kind code, so one class can be posted for many
 * unrelated deferred UI jobs. run() casts target to the type its kind expects and performs a
 * single action. These actions include resizing a settings dialog, showing or dismissing dialogs
 * and menus, finishing a reader, scrolling a chat, notifying text-to-speech, and starting a
 * purchase. Callers must pair kind and target correctly, because a mismatch fails with a cast
 * exception only when the task runs.
 */
package app.dialog

import com.pelveno.pay.PmUtil
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import androidx.activity.ComponentDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixbeto.alldocumentreader.xs.system.MainControl
import com.applovin.impl.sdk.k
import com.misavan.pdf.reader.BaseReader
import com.misavan.pdf.reader.controller.menu.NewEmptyMenu
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.pay.PayFragment
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.ai.TtsManager
import app.util.MathKt
import kotlinx.io.SourcesKt
import app.binding.ElementMapper

// Posted task whose action on the target is chosen by kind.
class ActionRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        val obj = target
        // Kinds 0 to 12 each have a branch. Any other value, negative ones included, starts the
        // pay flow with the "pdf_open_guide" source, so target must then be an AppCompatActivity.
        when (kind) {
            0 -> {
                val dialog: Dialog = obj as SettingDialog
                try {
                    // The window is adjusted only when the phone view manager and its activity
                    // both exist. -1 and -2 are the framework's match-parent and wrap-content
                    // sizes, and 80 is bottom gravity, giving a full-width dialog at the screen
                    // bottom. A failure while resizing is printed rather than thrown.
                    if (ViewMgrFac.getInstance().phoneViewMgr != null) {
                        val activity = ViewMgrFac.getInstance().phoneViewMgr!!.activity
                        if (activity != null) {
                            val window: Window? = dialog.window
                            if (window != null) {
                                val attributes = window.attributes
                                if (attributes != null) {
                                    attributes.width = -1
                                    attributes.height = -2
                                    attributes.gravity = 80
                                    // Writing the attributes back to the window is what makes the
                                    // changed size and gravity take effect.
                                    window.attributes = attributes as WindowManager.LayoutParams?
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            1 -> (obj as BottomSheetDialog).show()
            2 -> NewEmptyMenu.onPostedRun(obj as NewEmptyMenu)
            3 -> NewReaderContextMenu.onPostedRun(obj as NewReaderContextMenu)
            4 -> ComponentDialog.a(obj as ComponentDialog)
            5 -> (obj as Toolbar).q()
            6 -> (obj as MainControl).dismissProgressDialog()
            7 -> com.applovin.impl.adview.a.d(obj as WebView)
            8 -> k.j(obj as k)
            9 -> BaseReader.finishAndRelease(obj as BaseReader)
            10 -> (obj as com.pelveno.pay.PayFragment).removeSelfNow()
            11 -> (obj as AiChatActivity).scrollToBottomAfterKeypad()
            12 -> (obj as TtsManager.TtsCallback).onTtsUpdate()
            else -> PmUtil.doPay(obj as AppCompatActivity, "pdf_open_guide", ElementMapper(5))
        }
    }
}
