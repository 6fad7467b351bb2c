/*
 * Gives the LAT preference under key isLatEnabled, fetched from storage on every read.
 */
package consent.lat

import app.consent3.PreferenceFactory
import preferences2.PreferenceImpl

internal class LatSettings(val storage: PreferenceFactory) {

    val latEnabled: PreferenceImpl<Boolean>
        get() = storage.booleanPref(key = "isLatEnabled")
}
