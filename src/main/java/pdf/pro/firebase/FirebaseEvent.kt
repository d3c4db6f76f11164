/*
 * Wraps one FirebaseAnalytics instance behind static helpers. initialize must run first to set
 * that instance. Every logging helper ends in logEventWithParams, which sends the event name with
 * the Bundle collected by an EventBuilder. Helpers without parameters send an empty Bundle.
 */
package pdf.pro.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics event logger.
 */
object FirebaseEvent {

    /**
     * Because this field is lateinit, logging before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    @JvmStatic
    fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        logEventWithParams(eventName, EventBuilder())
    }

    @JvmStatic
    fun logBillingPayError(errorCode: String) {
        // The error code appears in both the event name and the button_name parameter, e.g. code 7
        // gives the event error_billing_pay_7.
        logEventWithParams(
            "error_billing_pay_$errorCode",
            EventBuilder().apply {
                putParam("button_name", errorCode)
                putParam("app_version", "4.9.6")
            }
        )
    }

    @JvmStatic
    fun logEventNoParams(eventName: String) {
        logEventWithParams(eventName, EventBuilder())
    }

    @JvmStatic
    fun logEventWithParams(eventName: String, paramsBuilder: EventBuilder) {
        firebaseAnalytics.logEvent(eventName, paramsBuilder.getBundle())
    }

    /** Same as [logEventWithParams]. */
    @JvmStatic
    fun logEvent(eventName: String, paramsBuilder: EventBuilder) = logEventWithParams(eventName, paramsBuilder)

    /** Same as [logEventNoParams]. */
    @JvmStatic
    fun logSimpleEvent(eventName: String) = logEventNoParams(eventName)

    class EventBuilder {
        private val params = Bundle()

        fun putParam(key: String, value: String) {
            params.putString(key, value)
        }

        /** Same as [putParam]. */
        fun put(key: String, value: String) = putParam(key, value)

        fun getBundle(): Bundle = params
    }
}
