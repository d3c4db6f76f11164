/*
 * Bridges callback interfaces to one source object, casting source in each method and forwarding
 * the call. Only apply reads kind: kind 3 forwards an h5 input to the static A, and any other kind
 * encodes a Firebase session event. androidx Function and datatransport Transformer both declare
 * apply, so one override serves both interfaces.
 */
package app.pdf.listeners

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageActivity
import com.applovin.impl.h5
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr
import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu
import com.misavan.pdf.reader.shell.edit.picture.PictureEditorLogicManager
import com.misavan.pdf.reader.shell.share.TextShareFragment
import com.misavan.pdf.reader.utils.OptionalCall
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.pelveno.tool.util.BitmapUtils
import kotlin.jvm.functions.Function1
import kotlin.text.Charsets
import R.UtilityHelpers

class ShareCallbackAdapter(val source: Any, val kind: Int) : ActivityResultCallback<Any?>, PermissionMgr.PermissionConfirm, Function<Any?, Any?>, Transformer<Any?, Any?>, SuccessContinuation<Any?, Any?>, ComponentFactory<Any?>, OptionalCall.Call<Any?>, BitmapUtils.BitmapCallBack {
    override fun onActivityResult(result: Any?) {
        val adapter = this
        val instance: Any = adapter.source
        // The result is passed on as a nullable Boolean, together with the crop activity.
        CropImageActivity.O(instance as CropImageActivity, result as Boolean?)
    }

    override fun apply(t: Any?): Any? {
        val adapter = this
        val instance: Any = adapter.source
        when(adapter.kind) {
            3 -> return com.applovin.impl.sdk.ad.b.A(instance as com.applovin.impl.sdk.ad.b, t as h5?)
            else -> {
                // Encode the session event for the transport layer
                val event = t as SessionEvent
                // The caller receives a ByteArray, not the string: for example, an encoded form
                // "{}" would become the two bytes 0x7B 0x7D.
                val encoded: String = SessionEvents.b().encode(event)
                Log.d("FirebaseSessions", "Session Event Type: " + event.b().name)
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * The password is stored first. A null or empty selection then ends the call without showing
     * anything.
     */
    override fun onConfirmed(password: String?) {
        val adapter = this
        val instance: Any = adapter.source
        DocumentMgr.getInstance().updateEncryptPwd(password, true)
        val text: String? = (instance as NewReaderContextMenu).getSelectedText()
        if (!TextUtils.isEmpty(text)) {
            var fragment: Fragment? =
                (instance.getContentView().context as NewPDFReader).findFragment(
                    TextShareFragment::class.java
                )
            // An existing TextShareFragment is reused. Only when none is found is Fragment.I asked
            // for one by class name, and if that also yields null, nothing is shown.
            if (fragment == null) {
                fragment = Fragment.I(
                    instance.getContentView().context as NewPDFReader,
                    TextShareFragment::class.java.name
                )
            }
            val bundle: Bundle =
                UtilityHelpers.createStringBundle("_share", text)
            if (fragment != null) {
                // C0 receives the bundle before showFragment places the fragment in
                // main_toolbar_layout.
                fragment.C0(bundle)
                (instance.getContentView().context as NewPDFReader).showFragment(
                    R.id.main_toolbar_layout,
                    fragment
                )
            }
        }
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        val adapter = this
        val instance: Any = adapter.source
        // A null bitmap is passed on as is, with the source cast to PictureEditorLogicManager.
        PictureEditorLogicManager.applyBitmap(instance as PictureEditorLogicManager, bitmap)
    }

    override fun create(component: ComponentContainer): Any? {
        val adapter = this
        val instance: Any = adapter.source
        return RemoteConfigRegistrar.a(instance as Qualified<*>, component)
    }

    /**
     * The parameter named task is whatever value the call delivers. It is handed to the source
     * function, and the function's result is discarded.
     */
    override fun invokeCallback(task: Any?) {
        val adapter = this
        val instance: Any = adapter.source
        (instance as Function1<Any?, *>).invoke(task)
    }

    override fun then(token: Any?): Task<Any?> {
        val adapter = this
        val instance: Any = adapter.source
        // The task returned by f is cast to Task<Any?> to fit the SuccessContinuation signature.
        return DefaultFirebaseAppCheck.f(instance as DefaultFirebaseAppCheck, token as AppCheckToken?) as Task<Any?>
    }

}
