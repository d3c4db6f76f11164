/*
 * Implements many single-method callback interfaces in one class, so one instance holding a target
 * and a kind can act as an Activity result callback, Task continuation, Firebase component factory
 * or deferred handler, ad paid-event listener, tab configurator or SSE event source factory. Each
 * override casts target to the type that callback needs, so a handler must be built with a target
 * matching the interface it is registered under, or the cast throws ClassCastException. Kind only
 * matters in onActivityResult and then, where it picks between two behaviours; the other overrides
 * ignore it.
 */
package app.callbacks2

import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.ixbeto.alldocumentreader.activity.BaseActivity
import com.applovin.impl.s4
import com.misavan.pdf.reader.utils.OptionalCall
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.storage.StorageReference
import com.pelrevex.admob.AdECPMTracker
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.home.files.adapter.FileCategoryViewPagerAdapter

import java.io.File

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

// Shared callback; [kind] selects the behaviour and [target] is the object it acts on.
class DelegatingHandler(
    val target: Any,
    val kind: Int
) : ActivityResultCallback<Any?>,
    EventSource.Factory,
    Continuation<Any?, Any?>,
    s4.b,
    OnPaidEventListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ComponentFactory<Any?>,
    AnalyticsEventLogger,
    OptionalCall.Call<Any?>,
    Deferred.DeferredHandler<Any?>,
    InputConnectionCompat.OnCommitContentListener {

    override fun a(z: Boolean, webView: Any?, str: Any?) {
        // Forwards the flag and both values to s4.c, with target as the Runnable.
        s4.c(target as Runnable, z, webView, str)
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Kind 0 expects target to be a BaseActivity; any other kind treats it as an
            // Image2PdfActivity and hands the result to its launcher handler.
            0 -> {
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK, so a cancelled result (0) leaves the activity open;
                // an OK one starts the activity afresh from its own intent.
                if (activityResult.resultCode == -1) {
                    val activity = target as BaseActivity
                    // The new instance is launched before the current one finishes, so the same
                    // intent opens the screen again.
                    activity.startActivity(activity.intent)
                    activity.finish()
                }
            }
            else -> Image2PdfActivity.onFileLauncherResult(target as Image2PdfActivity, result as ActivityResult)
        }
    }

    override fun create(container: ComponentContainer?): Any? {
        // As a ComponentFactory the handler ignores the container and returns the target it was
        // built with, so every request gets that same object.
        return this.target
    }

    override fun accept(t: Any?) {
        (target as (Any?) -> Any?).invoke(t)
    }

    override fun handle(provider: Provider<Any?>) {
        ((provider.get() as FirebaseRemoteConfigInterop)).a(target as CrashlyticsRemoteConfigListener)
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The title comes from the adapter held in target, looked up by the tab's position.
        tab.q((target as FileCategoryViewPagerAdapter).getTabTitle(position))
    }

    override fun h(bundle: Bundle?) {
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, bundle)}

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return false
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        // Each event source is built from the OkHttpClient held in target, so all of them share
        // that client.
        return EventSources.a(target as OkHttpClient, request, listener)
    }

    override fun onPaidEvent(adValue: AdValue) {
        val adUnitId: String = (target as RewardedAd).adUnitId
        AdECPMTracker.trackAdValue(adValue)
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Kind 2: a failed task rethrows its exception, failing the continuation chain with
            // it; a failed task without an exception, like a successful one, goes on to c() on the
            // StorageReference in target.
            2 -> {
                if (!task.isSuccessful) {
                    val exception = task.exception
                    if (exception != null) throw exception
                }
                return (target as StorageReference).c()
            }
            else -> {
                // Every other kind treats the result as a Crashlytics report: on success the
                // report file is deleted and true is returned, while a failed task is logged with
                // its exception and yields false.
                val enqueued: Boolean
                if (task.isSuccessful) {
                    val result = task.result as CrashlyticsReportWithSessionId
                    Logger.d().b("Crashlytics report successfully enqueued to DataTransport: " + result.d(), null)
                    val file: File = result.c()
                    // A failed delete is only logged, not thrown, so a report left on disk still
                    // counts as enqueued.
                    if (file.delete()) {
                        Logger.d().b("Deleted report file: " + file.path, null)
                    } else {
                        Logger.d().g("Crashlytics could not delete report file: " + file.path, null)
                    }
                    enqueued = true
                } else {
                    Logger.d().g("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    enqueued = false
                }
                enqueued
            }
        }
    }

}
