/*
 * Packs one deferred call as a Runnable: taskType picks a case in run, which casts target and
 * argument to the types that case expects and passes them on, so each constructor call must pair
 * the code with objects of matching types. Most cases forward to a method named on a library
 * class, case 0 builds its result itself, and cases 12 and 13 act on an AiChatActivity. Nullable
 * casts let null through, while cases 0, 11, 12, 13 and the fallback fail on null or a mismatched
 * type.
 */
package app.pdf.dispatch2

import android.content.Context
import android.util.Log
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.adview.a
import com.applovin.impl.m3
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n2
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.impl.t2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinPostbackListener
import com.misavan.pdf.reader.editor.Quadrangle
import com.misavan.pdf.reader.shell.edit.text.TextEditor
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.ai.type.AudioThreadFactory
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.debug.internal.StorageHelper
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.pelveno.tool.home.ai.AiChatActivity
import java.util.UUID

// Runs one of several deferred callbacks, selected by taskType, with the given target and argument
class DispatchRunnable(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Any taskType other than 0 to 14, negatives included, falls through to the TextEditor
     * selection update in else.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val firebaseApp = target as FirebaseApp
                val storageHelper = StorageHelper(
                    firebaseApp.applicationContext,
                    firebaseApp.o()
                )
                // A stored secret is reused, so the same value is logged and returned on every
                // run; only when none is found is a random UUID created and saved for later runs.
                var secret = storageHelper.retrieveDebugSecret()
                if (secret == null) {
                    secret = UUID.randomUUID().toString()
                    storageHelper.saveDebugSecret(secret)
                }
                Log.d(
                    "com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider",
                    "Enter this debug secret into the allow list in the Firebase Console for your project: $secret"
                )
                // The secret is delivered through the task source, so whoever waits on its task
                // completes with it; setResult on an already completed source throws.
                val taskCompletionSource = argument as TaskCompletionSource<String>
                taskCompletionSource.setResult(secret)
            }

            1 -> {
                DefaultFirebaseAppCheck.e(
                    (target as DefaultFirebaseAppCheck?),
                    (argument as AppCheckToken?)
                )
            }

            2 -> {
                AppLovinFullscreenActivity.c(
                    (target as AppLovinFullscreenActivity?),
                    (argument as Long?)
                )
            }

            3 -> {
                a.p(
                    (target as a?),
                    (argument as AppLovinAd?)
                )
            }

            4 -> {
                m3.b(
                    (target as m3?),
                    (argument as Context?)
                )
            }

            5 -> {
                MaxFullscreenAdImpl.q(
                    (target as MaxFullscreenAdImpl?),
                    (argument as String?)
                )
            }

            6 -> {
                n2.d(
                    (target as n2?),
                    (argument as AppLovinAd?)
                )
            }

            7 -> {
                t2.A(
                    (target as AppLovinPostbackListener?),
                    (argument as String?)
                )
            }

            8 -> {
                t2.c(
                    (target as AppLovinNativeAdLoadListener?),
                    (argument as AppLovinError?)
                )
            }

            9 -> {
                t2.i(
                    (target as AppLovinNativeAdEventListener?),
                    (argument as AppLovinNativeAd?)
                )
            }

            10 -> {
                t2.H(
                    (target as AppLovinAdDisplayListener?),
                    (argument as AppLovinAd?)
                )
            }

            11 -> {
                AudioThreadFactory.a(
                    (target as AudioThreadFactory),
                    (argument as Runnable)
                )
            }

            12 -> {
                (target as AiChatActivity).sendMessage(
                    (argument as String)
                )
            }

            13 -> {
                // Scroll the chat list to its last item
                val aiChatActivity = target as AiChatActivity
                // A null binding is turned into the same exception Kotlin raises for an unset
                // lateinit property, rather than being passed on.
                val binding = AiChatActivity.getBinding(aiChatActivity)
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                val list = (argument as List<*>)
                // The index is size minus one, e.g. 5 items give 4; an empty list passes -1.
                binding.chatRecyclerView.o0(list.size - 1)
            }

            14 -> {
                // Both casts are nullable, so a null metadata object or list is forwarded as is.
                UserMetadata.a(
                    (target as UserMetadata?),
                    (argument as List<*>?)
                )
            }

            else -> {
                // Reached for every unmatched taskType; both casts require non-null values of
                // exactly these types.
                TextEditor.updateSelection(
                    (target as TextEditor),
                    (argument as Quadrangle)
                )
            }
        }
    }
}
