/*
 * Bridges many callback interfaces to one source object: each override casts source to the type it
 * expects and forwards the call. Only onActivityResult and create read kind; every other method
 * ignores it. An instance therefore works only through the interface that matches its source, and
 * a source of another type makes the call throw ClassCastException.
 */
package app.pdf.listeners

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.canhub.cropper.CropImageActivity
import com.applovin.impl.h5
import com.applovin.impl.s4
import com.applovin.mediation.adapter.MaxAdapter
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.datacenter.AnnotationStates
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.utils.OptionalCall
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.platforminfo.UserAgentPublisher
import com.pelveno.core.annot.PDFAnnotation
import com.pelveno.tool.HomeActivity
import com.pelveno.tool.home.recent.RecentFilesFragment
import com.pelveno.tool.home.recent.adapter.ViewPagerAdapter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function1

// Shared callback; kind selects the behaviour where one interface serves several callers.
class CallbackAdapter(val source: Any, val kind: Int) : ActivityResultCallback<Any?>, Function<Any?, Any?>,
    OptionalCall.Get<Any, IBaseLogic>,
    Continuation<Any?, Any?>, TabLayoutMediator.TabConfigurationStrategy, PermissionMgr.PermissionConfirm, ComponentFactory<Any?>, MaxAdapter.OnCompletionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kind 1 expects a CropImageActivity source and a Uri result. Every other kind treats the
     * source as a HomeActivity and the result as an ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        val adapter: CallbackAdapter = this
        val instance: Any = adapter.source
        when(adapter.kind) {
            1 -> (instance as CropImageActivity).Q(result as Uri?)
            else -> HomeActivity.onScanResult(instance as HomeActivity, result as ActivityResult?)
        }
    }

    /**
     * Serves Function's apply: the input is cast to h5 and passed, with the source, to the static
     * M.
     */
    override fun apply(t: Any?): Any? {
        return com.applovin.impl.sdk.ad.b.M(this.source as com.applovin.impl.sdk.ad.b, t as h5?)
    }

    override fun get(t: Any): IBaseLogic? {
        // The source runs as a one-argument function. A null result passes through, while a
        // non-null value that is not an IBaseLogic throws.
        return (this.source as Function1<Any, *>).invoke(t) as IBaseLogic?
    }

    /**
     * The task's outcome is never read, so the latch counts down whether the task succeeded or
     * failed. That releases a waiter on it either way, and null is returned.
     */
    override fun then(task: Task<Any?>): Any? {
        val adapter = this
        (adapter.source as CountDownLatch).countDown()
        return null
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Each tab's text comes from getTabTitle on the ViewPagerAdapter for the same position.
        tab.q((this.source as ViewPagerAdapter).getTabTitle(position))
    }

    override fun onConfirmed(password: String?) {
        val adapter = this
        val instance: Any = adapter.source
        // The password is stored before the underline is added. The color is read for the
        // Underline state, so it matches the annotation type.
        DocumentMgr.getInstance().updateEncryptPwd(password, true)
        val type = PDFAnnotation.Type.Underline
        val color = AnnotationStates.getInstance().getColor(AnnotationStates.AnnotationStatesType.Underline)
        (instance as NewReaderContextMenu).addAnnotation(color, type)
    }

    override fun create(container: ComponentContainer): Any? {
        val adapter = this
        val instance: Any = adapter.source
        when(adapter.kind) {
            // Kind 7 expects a CrashlyticsRegistrar source. Any other kind expects source to be
            // the Qualified<Executor> whose executor goes into the heartbeat controller, with the
            // other dependencies taken from the container.
            7 -> return CrashlyticsRegistrar.a(instance as CrashlyticsRegistrar, container)
            else -> return DefaultHeartBeatController(
                container.a(Context::class.java),
                container.a(FirebaseApp::class.java).o(),
                container.d(Qualified.a(HeartBeatConsumer::class.java)),
                container.c(UserAgentPublisher::class.java),
                container.f(instance as Qualified<Executor>)
            )
        }
    }

    override fun onCompletion(status: MaxAdapter.InitializationStatus?, message: String?) {
        val adapter = this
        val instance: Any = adapter.source
        // The completion status and message are forwarded unchanged, with the source cast to s4.
        com.applovin.impl.mediation.f.b(instance as s4, status, message)
    }

    override fun onRefresh() {
        val adapter = this
        val instance: Any = adapter.source
        (instance as RecentFilesFragment).getViewModel().refresh()
    }


}
