/*
 * Adapts a stored target to many callback interfaces at once: activity results, accessibility
 * commands, OkHttp event-listener factories, task continuations, paid-ad events, Firebase deferred
 * providers, a synchronization critical section and thumbnail column changes. Each callback casts
 * target to the type it serves and forwards its arguments. Only apply consults kind, so for every
 * other callback the dispatcher must hold a target of that callback's own type. Casts happen when
 * the callback fires, so a mismatched target fails then with ClassCastException.
 */
package app.callbacks

import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.view.accessibility.AccessibilityViewCommand

import com.applovin.impl.h5
import com.applovin.impl.sdk.ad.f
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.IColumnChangedListener
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectFragment
import com.misavan.pdf.reader.shell.share.children.TSBaseFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.pelrevex.admob.AdECPMTracker
import com.pelveno.tool.imageEdit.ImageViewActivity

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * Forwards results and callbacks to [target]; [kind] picks the call where one
 * interface serves several kinds of target.
 */
class ResultDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ActivityResultCallback<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    EventListener.Factory,
    Continuation<Any?, Any?>,
    Function<Any?, Any?>,
    OnPaidEventListener,
    Deferred.DeferredHandler<Any?>,
    IColumnChangedListener,
    TSBaseFragment.SaveBitmapCallback {

    /**
     * Returns the drag handle's own boolean from c() as the command's handled flag; arguments is
     * ignored.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        (target as BottomSheetDragHandleView).c()

    /**
     * Kind 5 calls b.H with target as an ad b; every other kind casts target to f instead, so the
     * two branches need different target types.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            5 -> com.applovin.impl.sdk.ad.b.H(target as com.applovin.impl.sdk.ad.b, input as h5)
            else -> com.applovin.impl.sdk.ad.b.a(target as f, input as h5)
        }

    override fun onColumnChanged() {
        ThumbnailSelectFragment.onColumnChanged(target as ThumbnailSelectFragment)
    }

    /**
     * The result is cast to a nullable ActivityResult, so a null result reaches the activity as
     * null instead of failing the cast.
     */
    override fun onActivityResult(result: Any?) {
        ImageViewActivity.handleActivityResult(target as ImageViewActivity, result as ActivityResult?)
    }

    /**
     * Hands the shared target listener and the new call to Util.a and returns whatever listener it
     * gives back for that call.
     */
    override fun create(call: Call): EventListener =
        Util.a(target as EventListener, call)

    /**
     * The critical section yields null; the initializer step runs only for its side effects.
     */
    override fun execute(): Any? {
        WorkInitializer.a(target as WorkInitializer)
        return null
    }

    override fun handle(provider: Provider<Any?>) {
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, provider)
    }

    /**
     * Casting target to RewardedInterstitialAd fails at once if it holds some other object; the
     * tracker itself receives only adValue.
     */
    override fun onPaidEvent(adValue: AdValue) {
        val adUnitId: String = (target as RewardedInterstitialAd).adUnitId
        AdECPMTracker.trackEstimatedRevenue(adValue)
    }

    /**
     * The finished task is ignored; the continuation's result is whatever g returns for the
     * app-check target.
     */
    override fun then(task: Task<Any?>): Any? =
        DefaultFirebaseAppCheck.g(target as DefaultFirebaseAppCheck)
}
