package app.consent.sync

import preferences2.Preference
import app.consent3.PreferenceFactory

class SyncSettings(
    val preferences: PreferenceFactory
) {

    /**
     * getBoolean is called on every access, and nothing is cached here.
     */
    val shouldSync: Preference<Boolean>
        get() = preferences.getBoolean("shouldSync")

}
