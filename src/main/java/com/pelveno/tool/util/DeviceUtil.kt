/*
 * Checks whether Google Play Services is usable on this device, and holds a shared, mutable
 * content Uri field that starts as null.
 */
package com.pelveno.tool.util

import android.net.Uri
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.pelveno.tool.PdfApplication.Companion.application

object DeviceUtil {

    @JvmField
    var CONTENT_PUBLICMODE_URI: Uri? = null

    @JvmStatic
    fun isPlayServicesAvailable(): Boolean {
        // Any throwable from the check is caught and reported as false, so callers never see an
        // exception.
        return try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            false
        }
    }
}
