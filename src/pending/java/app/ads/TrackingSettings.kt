/*
 * Keeps SharedPreferences, a TrackingBodyBuilder and the JsonParseFunction.PARSER instance as
 * private state.
 */
package app.ads

import android.content.SharedPreferences

internal class TrackingSettings(
    private val sharedPreferences: SharedPreferences,
    private val trackingBodyBuilder: TrackingBodyBuilder,
) {

    private val jsonFactory = JsonParseFunction.PARSER
}
