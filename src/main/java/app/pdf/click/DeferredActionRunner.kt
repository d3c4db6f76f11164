/*
 * Runs one of several deferred actions chosen by kind, each casting target to the type its branch
 * expects, so a mismatched pair fails with ClassCastException on invoke. Branches either return a
 * computed value, such as a view binding, a UUID string or a DAO, or perform a side effect and
 * return Unit. Kinds 7 and 14 inflate a layout and build a binding by looking up each required
 * child in turn. They throw NullPointerException with the resource name of the first child that is
 * absent. Any kind outside 0 to 16 falls to the last branch, which expects a SaveDialogB.
 */
package app.pdf.click

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.pdf.common.databinding.ActivityFileSelectBinding
import app.pdf.common.file.fileSelect.FileSelectActivity
import com.misavan.pdf.reader.shell.prompt.ShortcutPromptManager
import com.misavan.pdf.reader.shell.save.SaveDialogB
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.sessions.UuidGenerator
import com.pelveno.pay.IAPActivity
import com.pelveno.tool.HomeActivity
import com.pelveno.tool.home.ai.ChatHistoryManager
import com.pelveno.tool.home.files.FileCategoryFragment
import com.pelveno.tool.home.tools.TabToolsFragment
import com.pelveno.tool.splash.SplashActivity
import com.pelveno.tool.util.PrefsUtils
import io.ktor.client.plugins.internal.ByteChannelReplay
import io.ktor.http.Url
import kotlin.reflect.KType
import kotlinx.io.j
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import pdf.sign.protect.R
import pdf.sign.protect.databinding.ActivityOpenBinding

/**
 * kind is fixed at construction, so each instance always performs the same action on the same
 * target.
 */
class DeferredActionRunner(val target: Any, val kind: Int) :
    Function0<Any?> {
    /**
     * Dispatches on kind at every call and caches nothing, so repeated invocations redo the work,
     * such as inflating a fresh layout for kinds 7 and 14.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as TabToolsFragment
                val active = fragment.x0()
                // Receives the fragment's x0() result together with a fixed string; the call's own
                // return value is dropped.
                Room.F(active, "pdf.pro.pdfFill")
                // Unit is returned explicitly so this branch, like the others, yields a value for
                // invoke.
                Unit
            }
            1 -> Url.c(target as Url)
            // Hands back target unchanged.
            2 -> target
            // Only the first type is used; an empty list throws IndexOutOfBoundsException.
            3 -> (target as List<KType>)[0].e()
            4 -> SerialDescriptorImpl.k(target as SerialDescriptorImpl)
            5 -> PluginGeneratedSerialDescriptor.l(target as PluginGeneratedSerialDescriptor)
            6 -> ComponentActivity.J(target as ComponentActivity)
            7 -> {
                val def = FileSelectActivity.DEFAULT_MODE_INDEX
                val activity = target as FileSelectActivity
                val inflater = LayoutInflater.from(activity)
                // Inflated with no parent and attachToRoot false, so root is a detached view that
                // the caller must attach itself.
                val root = inflater.inflate(R.layout.activity_file_select, null, false)
                val i = R.id.bottombar
                // Children are checked in a fixed order. If bottombar exists but cancel does not,
                // the exception names the cancel resource and later ids are never looked up.
                val bottombar = j(i, root) as FrameLayout?
                if (bottombar != null) {
                    val i2 = R.id.cancel
                    val cancel = j(i2, root) as MaterialButton?
                    if (cancel != null) {
                        val i3 = R.id.files
                        val files = j(i3, root) as RecyclerView?
                        if (files != null) {
                            val i4 = R.id.footer
                            val footer = j(i4, root) as FrameLayout?
                            if (footer != null) {
                                val i5 = R.id.loadFailBtn
                                val loadFailBtn = j(i5, root) as FrameLayout?
                                if (loadFailBtn != null) {
                                    // Required in the layout, but not part of the binding
                                    val i6 = R.id.loading
                                    val loading = j(i6, root) as CircularProgressIndicator?
                                    if (loading != null) {
                                        val i7 = R.id.search
                                        val search = j(i7, root) as SearchView?
                                        if (search != null) {
                                            val i8 = R.id.search_view
                                            val searchView = j(i8, root) as LinearLayout?
                                            if (searchView != null) {
                                                val i9 = R.id.withPassword
                                                val withPassword = j(i9, root) as FrameLayout?
                                                if (withPassword != null) {
                                                    // The layout's root must be a ConstraintLayout or
                                                    // this cast throws.
                                                    val withPwd = ActivityFileSelectBinding(
                                                        root as ConstraintLayout,
                                                        bottombar,
                                                        cancel,
                                                        files,
                                                        footer,
                                                        loadFailBtn,
                                                        search,
                                                        searchView,
                                                        withPassword
                                                    )
                                                    // The binding is the value invoke returns for kind
                                                    // 7.
                                                    withPwd
                                                } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i9))
                                            } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i8))
                                        } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i7))
                                    } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i6))
                                } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i5))
                            } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i4))
                        } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i3))
                    } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i2))
                } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
            }
            8 -> GenerateContentResponse.c(target as GenerateContentResponse)
            // Each invocation draws a new identifier and returns its string form.
            9 -> (target as UuidGenerator).next().toString()
            10 -> {
                val order = IAPActivity.zeroIndex
                val activity = target as IAPActivity
                // finish returns Unit, which becomes the result of invoke.
                activity.finish()
            }
            11 -> {
                val des = HomeActivity.defaultValue
                val activity = target as HomeActivity
                // The activity itself is passed to Room.E, and the branch then yields Unit.
                Room.E(activity)
                Unit
            }
            // The database is looked up on every call and only its chat message DAO is returned.
            12 -> (target as ChatHistoryManager).getDatabase().chatMessageDao()
            13 -> FileCategoryFragment.createLazyValue(target as FileCategoryFragment)
            14 -> {
                val cls = SplashActivity.DEFAULT_INDEX
                val activity = target as SplashActivity
                val inflater = LayoutInflater.from(activity)
                // Same inflate-and-verify pattern as kind 7, but the root must be a FrameLayout.
                val root = inflater.inflate(R.layout.activity_open, null, false)
                // Required in the layout, but not part of the binding
                val i = 2131362215
                // Only the view's presence matters; the cast result is discarded after the null
                // check.
                if (j(i, root) as AppCompatTextView? != null) {
                    val i2 = R.id.loading
                    val appLogo = j(i2, root) as AppCompatImageView?
                    if (appLogo != null) {
                        val i3 = 2131363197
                        val versionText = j(i3, root) as AppCompatTextView?
                        if (versionText != null) {
                            val openAd = ActivityOpenBinding(root as FrameLayout, appLogo, versionText)
                            // invoke returns the binding holding the root, appLogo and
                            // versionText.
                            openAd
                        } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i3))
                    } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i2))
                } else throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
            }
            15 -> (target as ByteChannelReplay).b()
            16 -> ShortcutPromptManager.scheduleShows(target as ShortcutPromptManager)
            else -> {
                // The preference is written before target is cast, so it is stored even if the
                // cast or notifySaveSuccess throws.
                PrefsUtils.getInstance().putBoolean("has_rated", true)
                (target as SaveDialogB).notifySaveSuccess()
                Unit
            }
        }
    }
}
