package consent6

import app.consent.store.ConsentPreferences
import app.consent3.PreferenceFactory
import preferences2.Preference
import preferences2.PreferenceImpl

/**
 * The stored CCPA answer (by name), the CCPA migration version, and the IAB US privacy string in
 * the app's default preferences ([defaultPrefs]), where ad SDKs read it.
 */
class CcpaConsentPreferenceSettings(
    factory: PreferenceFactory,
    private val defaultPrefs: preferences2.PreferenceFactory,
) : ConsentPreferences<CcpaConsentState>(
    factory,
    CcpaConsentState.UNKNOWN,
    object : Preference.Converter<CcpaConsentState> {
        override fun serialize(value: CcpaConsentState): String = value.name
        override fun deserialize(value: String): CcpaConsentState =
            CcpaConsentState.entries.firstOrNull { it.name == value } ?: CcpaConsentState.UNKNOWN
    }
) {
    /** Unset reads 0: the one-time CCPA migration has not run. */
    val ccpaVersion: PreferenceImpl<Int>
        get() = preferences.intPref(0, "ccpaVersion")

    val usPrivacyString: PreferenceImpl<String>
        get() = defaultPrefs.stringPreference("IABUSPrivacy_String")
}
