/*
 * Adapts one object to many single-method callback interfaces from Firebase, Play Billing, AdMob,
 * OkHttp, AndroidX and app code. Every override casts the stored `_target` to the type it needs
 * and forwards to it, so a `MultiCallback` only works through the interface its target was built
 * for, and any other call fails at that cast with a ClassCastException. `kind` matters only where
 * one interface method serves several callers: `then(o)`, `onActivityResult` and `onConfirmed`
 * branch on it. Both fields are fixed at construction and nothing else is stored.
 */
package app.jobs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pdf.common.convert.ConvertToPdfActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.shell.print.PdfPrintDocumentAdapter
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.utils.OptionalCall
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.pelrevex.admob.AdECPMTracker
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.home.files.FileCategoryFragment
import com.pelveno.tool.util.ToastUtils
import com.brinedor.purchase.ProxPurchase
import java.util.concurrent.Callable

class MultiCallback(
    val _target: Any?,
    val kind: Int
) : SynchronizationGuard.CriticalSection<Any?>,
    PurchasesResponseListener,
    EventListener.Factory,
    PermissionMgr.PermissionConfirm,
    ActivityResultCallback<Any?>,
    SuccessContinuation<Any?, Any?>,
    OnPaidEventListener,
    SwipeRefreshLayout.OnChildScrollUpCallback,
    OptionalCall.Get<Any, IBaseLogic?>,
    Continuation<Any?, Any?> {

    /**
     * Runs as a SynchronizationGuard critical section and hands back whatever a() returns on the
     * EventStore target, unchanged.
     */
    override fun execute(): Any? {
        return (_target as EventStore).a()
    }

    override fun onQueryPurchasesResponse(
        result: BillingResult,
        list: List<Purchase>
    ) {
        // The ProxPurchase target goes in as the first argument, so the static handler can act on
        // that instance with the billing result and purchase list.
        ProxPurchase.handlePurchasesResponse(_target as ProxPurchase, result, list)
    }

    /**
     * The target is passed together with each new Call to Util.a, and whatever listener comes back
     * serves that call.
     */
    override fun create(call: Call): EventListener {
        val listener = Util.a(_target as EventListener, call)
        return listener
    }

    /**
     * The target must be a one-argument function; a non-null result that is not an IBaseLogic
     * throws at the cast, while a null result passes through.
     */
    override fun get(t: Any): IBaseLogic? {
        return (_target as Function1<Any?, *>).invoke(t) as IBaseLogic?
    }

    /**
     * Returns true only when r(Y0()) gives a view whose top is above zero, for example a top of
     * -12 gives true and 0 gives false. A layout manager that is not a LinearLayoutManager, or a
     * null view, makes top default to 0, so the result is false. SwipeRefreshLayout reads true as
     * meaning the child can still scroll up.
     */
    override fun a(layout: SwipeRefreshLayout): Boolean {
        val frag = _target as FileCategoryFragment
        val lm = frag.binding.recyclerView.layoutManager as? LinearLayoutManager
        val item = lm?.let { it.r(it.Y0()) }
        val top = item?.top ?: 0
        return top < 0
    }

    /**
     * The incoming task is not read; the Callable target runs, and its result must be a Task or
     * the cast throws.
     */
    override fun then(task: Task<Any?>): Any? {
        return (_target as Callable<*>).call() as Task<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        // Kinds 5 and 9 pass the continuation input to the matching App Check provider. Any other
        // kind ignores `o` and returns an already completed task holding the FetchResponse target.
        return when (kind) {
            5 -> DebugAppCheckProvider.b(
                _target as DebugAppCheckProvider,
                o as String
            ) as Task<Any?>
            9 -> PlayIntegrityAppCheckProvider.d(
                _target as PlayIntegrityAppCheckProvider,
                o as IntegrityTokenResponse
            ) as Task<Any?>
            else -> {
                Tasks.forResult(_target as ConfigFetchHandler.FetchResponse) as Task<Any?>
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        // Kinds 4 and 7 expect an ActivityResult, while every other kind expects a nullable Uri
        // for the toolbar fragment.
        when (kind) {
            4 -> handleCase4(o)          // ConvertToPdfActivity
            7 -> handleCase7(o)          // Image2PdfActivity
            else -> ToolBarFragment.onUriPicked(_target as ToolBarFragment, o as Uri?)
        }
    }

    private fun handleCase4(o: Any?) {
        val result = o as ActivityResult
        // Nothing happens unless f() returns -1; a null from a() or from getData() also ends the
        // handler quietly through the elvis return.
        if (result.f() == -1) {
            val uri = result.a()?.getData() ?: return
            val activity = _target as ConvertToPdfActivity
            try {
                // The content is copied into the cache first, so the size checks below run on a
                // local file with a known length.
                val cachedFile = activity.copyToCacheFile(uri)
                // The limit is strict: a file of exactly 52,428,800 bytes passes, while one byte
                // more shows the limit message and deletes the cached copy.
                if (cachedFile.length() > 52_428_800L) {
                    activity.showMessage(
                        activity.getString(pdf.sign.protect.R.string.no_limit_file),
                        false
                    )
                    cachedFile.delete()
                } else if (cachedFile.length() == 0L) {
                    // A zero-length copy is handed to its own handler instead of processFile.
                    activity.handleEmptyFile(cachedFile)
                } else {
                    activity.processFile(cachedFile)
                }
            } catch (e: Exception) {
                // Any exception from copying or processing is logged and shown as a short toast. A
                // null exception message is still passed into the format string.
                Log.e("ConvertToPdf", "文件处理失败", e)
                Toast.makeText(
                    activity,
                    activity.getString(pdf.sign.protect.R.string.load_failed_format, e.message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun handleCase7(o: Any?) {
        val result = o as ActivityResult
        val resultCode = result.f()
        val uri = result.a()?.getData()
        // Both the -1 code and a non-null uri are required; otherwise the picker result is dropped
        // without feedback.
        if (resultCode == -1 && uri != null) {
            // addImages takes a list, so the single picked uri is wrapped in a one-element list.
            val uriList = listOf(uri)
            (_target as Image2PdfActivity).addImages(uriList)
        }
    }

    override fun onConfirmed(s: String) {
        when (kind) {
            // Only kind 3 uses the confirmed string as a password; every other kind treats it as
            // input for printing.
            3 -> handleConfirmedCase3(s)
            else -> handleConfirmedDefault(s)
        }
    }

    // 打印场景
    private fun handleConfirmedDefault(s: String) {
        // The target must be a Context, and the confirmed string goes to the print adapter as its
        // second argument.
        PdfPrintDocumentAdapter.print(_target as Context, s)
    }

    private fun handleConfirmedCase3(s: String) {
        // The password update runs first and does not depend on the selection, so it still happens
        // when no text gets copied.
        DocumentMgr.getInstance().updateEncryptPwd(s, true)
        val menu = _target as NewReaderContextMenu
        val text = menu.getSelectedText()
        // TextUtils.isEmpty treats null and "" alike, so neither one reaches the clipboard or
        // shows the toast.
        if (!TextUtils.isEmpty(text)) {
            // 复制文本
            val ctx = menu.getAnchorView().context
            val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Copied Text", text))
            ToastUtils.showShort(ctx, pdf.sign.protect.R.string.s_copy_text_success)
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        (_target as AppOpenAd).adUnitId
        // The paid-event value goes to the eCPM tracker as is.
        AdECPMTracker.recordAdValue(adValue)
    }
}
