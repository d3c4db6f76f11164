package pdf.pro.firebase

/** Named statistics events. */
object StatsEventsManager {
    /** The upgrade offer was opened from a screen's premium button. */
    @JvmStatic
    fun trackPremiumWebPay() = FirebaseEvent.logSimpleEvent("premium_web_pay")
}
