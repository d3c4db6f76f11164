/*
 * Lets one class stand in for many single-method callback interfaces, so one object can be passed
 * wherever a crop, billing, cancellation, synchronization, deferred-provider or column-change
 * callback is expected. Each callback casts the stored target to the type that callback needs and
 * hands it, with the callback's arguments, to a method on that type. Where one interface method
 * serves more than one target type, the integer kind chosen at construction picks the branch. A
 * target that does not match the branch's cast throws ClassCastException when the callback fires,
 * not when the dispatcher is built.
 */
package app.callbacks

import androidx.arch.core.util.Function
import androidx.core.os.CancellationSignal
import androidx.fragment.app.SpecialEffectsController

import com.canhub.cropper.CropImageView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.applovin.impl.h5
import com.applovin.impl.s3
import com.applovin.impl.s4
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.u3
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.IColumnChangedListener
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewFragment
import com.misavan.pdf.reader.utils.OptionalCall
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.functions.FirebaseContextProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.pelveno.tool.imageEdit.ImageEditActivity
import com.brinedor.purchase.ProxPurchase

/**
 * Forwards callbacks to [target]; [kind] picks the call where one interface
 * serves several kinds of target.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : CropImageView.OnCropImageCompleteListener,
    SynchronizationGuard.CriticalSection<Any?>,
    PurchasesResponseListener,
    CancellationSignal.OnCancelListener,
    s4.b,
    Function<Any?, Any?>,
    s3.b,
    OptionalCall.Call<Any?>,
    Deferred.DeferredHandler<Any?>,
    IColumnChangedListener {

    /**
     * Both the target and the incoming value are unboxed as Long, so a null or non-Long in either
     * throws at call time; kind plays no part here.
     */
    override fun a(value: Any?): Any? = u3.c(target as Long, value as Long)

    /**
     * Cancellation is forwarded to the operation held as target whatever kind was given.
     */
    override fun onCancel() {
        (target as SpecialEffectsController.Operation).b()
    }

    override fun a(flag: Boolean, first: Any?, second: Any?) {
        s4.b(target as s4.a, flag, first, second)
    }

    /**
     * Kinds 6 and 7 select their own handlers; every other kind, including any unexpected value,
     * falls through to the AppLovinNativeAdImpl branch. A wrong kind therefore fails with a
     * ClassCastException on target rather than doing nothing. For example, kind 7 casts target to
     * the native-ad d type and input to h5 before calling AppLovinNativeAdImpl.h.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            6 -> com.applovin.impl.sdk.ad.b.w(target as com.applovin.impl.sdk.ad.b, input as h5)
            7 -> AppLovinNativeAdImpl.h(target as com.applovin.impl.sdk.nativeAd.d, input as h5)
            else -> AppLovinNativeAdImpl.c(target as AppLovinNativeAdImpl, input as h5)
        }

    override fun onColumnChanged() {
        ThumbnailPreviewFragment.toggleColumn(target as ThumbnailPreviewFragment)
    }

    /**
     * The billing result and purchase list are passed through unchanged; purchases is non-null in
     * this signature, so an empty list is forwarded as it is.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        ProxPurchase.a(target as ProxPurchase, billingResult, purchases)
    }

    /**
     * OptionalCall.Call is met by treating target as a Kotlin one-argument function and dropping
     * its return value; the cast is unchecked, so a mismatched parameter type fails only inside
     * that function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (target as Function1<Any?, Any?>).invoke(value)
    }

    /**
     * Kind 1 hands the store's result back to the synchronization guard; any other kind runs the
     * uploader step and returns null.
     */
    override fun execute(): Any? =
        when (kind) {
            1 -> (target as ClientHealthMetricsStore).d()
            else -> {
                Uploader.c(target as Uploader)
                null
            }
        }

    /**
     * Kind 11 routes the deferred provider to the Crashlytics native proxy; any other kind sends
     * it to FirebaseContextProvider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            11 -> CrashlyticsNativeComponentDeferredProxy.e(
                target as CrashlyticsNativeComponentDeferredProxy,
                provider,
            )

            else -> FirebaseContextProvider.a(target as FirebaseContextProvider, provider)
        }
    }

    /**
     * Both the view and its crop result are handed back to the image-edit activity held as target.
     */
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        ImageEditActivity.onCropComplete(target as ImageEditActivity, view, result)
    }
}
