/*
 * Opens the consent preferences file and the app's default shared preferences, then builds every
 * consent setting group eagerly in init. Each group is keyed under its own prefix in the consent
 * file, so groups cannot overwrite each other's keys. The GDPR, CCPA and AGAP groups also get the
 * default preferences, and some groups get Gson. The mirror and fallback fields hold the very same
 * objects as gdprConsent and privacyConsent, so a write through one is seen through the others.
 */
package app.consent3

import android.content.Context
import android.preference.PreferenceManager
import app.settings.codec.EnumConverter
import app.settings.codec.EnumSettingCache
import app.util.getSharedPrefs
import com.google.gson.Gson
import consent.lat.LatSettings
import consent.privacy.PrivacySettingsImpl
import consent2.ConsentSettingsImpl
import consent4.InitialCheckState
import consent6.CcpaConsentPreferenceSettings
import consent7.ConsentSettingsImpl as GdprConsentSettingsImpl
import preferences.PreferenceStore
import preferences2.PreferenceFactory as RxPreferenceFactory
import app.settings.codec.ConsentStatus
import consent.agap.AgapConsentSettingsImpl
import app.consent.sync.SyncSettingsImpl

internal class ConsentStorage(
    context: Context,
    gson: Gson
) {

    val consent: InitialCheckState
    val lat: LatSettings
    val applies: ConsentSettingsImpl
    val easyConsent: EnumSettingCache
    val gdprConsent: GdprConsentSettingsImpl
    val ccpaConsent: CcpaConsentPreferenceSettings
    val privacyConsent: PrivacySettingsImpl
    val gdprConsentMirror: GdprConsentSettingsImpl
    val gdprConsentFallback: GdprConsentSettingsImpl
    val privacyConsentMirror: PrivacySettingsImpl
    val agapConsent: AgapConsentSettingsImpl

    /**
     * Consent information sync settings
     */
    val sync: SyncSettingsImpl

    init {
        // All prefixed settings live in this named file rather than in the default preferences.
        val consentPrefs = PreferenceStore(context.getSharedPrefs("com.lorrafen.consent.CONSENT_SETTINGS_V2"))
        val prefs = RxPreferenceFactory(PreferenceManager.getDefaultSharedPreferences(context))

        // With prefix "consent", a key "x" is stored as "consent_x".
        consent = InitialCheckState(PreferenceFactory("consent", consentPrefs))
        lat = LatSettings(PreferenceFactory("lat", consentPrefs))
        applies = ConsentSettingsImpl(PreferenceFactory("applies", consentPrefs))
        // Unset or unread values fall back to ConsentStatus.UNKNOWN.
        easyConsent = EnumSettingCache(
            PreferenceFactory("easyConsent", consentPrefs),
            ConsentStatus.UNKNOWN,
            EnumConverter()
        )
        gdprConsent = GdprConsentSettingsImpl(PreferenceFactory("gdprConsent", consentPrefs), prefs, gson)
        ccpaConsent = CcpaConsentPreferenceSettings(PreferenceFactory("ccpaConsent", consentPrefs), prefs)
        privacyConsent = PrivacySettingsImpl(PreferenceFactory("privacyConsent", consentPrefs), gson)
        // The same instance is reused rather than opening a second store.
        gdprConsentMirror = gdprConsent
        gdprConsentFallback = gdprConsentMirror
        privacyConsentMirror = privacyConsent
        agapConsent = AgapConsentSettingsImpl(PreferenceFactory("agapConsent", consentPrefs), prefs, gson)
        sync = SyncSettingsImpl(PreferenceFactory("sync", consentPrefs))
    }
}
