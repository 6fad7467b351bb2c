/*
 * Keeps only the Android context and a nullable, settable version.
 */
package app.ads

import android.content.Context

class MeasurementContext (androidContext: Context, openMeasurementManager: OmSdkManager, identity: Identity) {
    var version: Int? = null
    val context = androidContext
}
