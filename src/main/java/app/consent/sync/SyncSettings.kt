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

    /** Set while a consent change has not yet reached the consent server. */
    fun syncRequired(): Preference<Boolean> = preferences.getBoolean("syncRequired")

}
