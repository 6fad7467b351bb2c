package app.consent3

import android.content.Context
import androidx.preference.PreferenceManager
import consent.agap.AgapConsentSettingsImpl
import app.settings.codec.ConsentStatus
import app.settings.codec.EnumConverter
import app.settings.codec.EnumSettingCache
import app.consent.sync.SyncSettingsImpl
import app.view.getSharedPrefs
import com.google.gson.Gson
import consent.lat.LatSettingsImpl
import consent.privacy.PrivacySettingsImpl
import consent2.ConsentSettingsImpl
import consent4.InitialCheckStateImpl
import consent6.CcpaConsentPreferenceSettings
import consent7.GdprConsentSettingsImpl
import preferences2.RxPreferenceFactory

class ConsentStorage(
    context: Context,
    gson: Gson
) {

    val consent: InitialCheckStateImpl
    val lat: LatSettingsImpl
    val applies: ConsentSettingsImpl
    val easyConsent: EnumSettingCache<ConsentStatus>
    val gdprConsent: GdprConsentSettingsImpl
    val ccpaConsent: CcpaConsentPreferenceSettings
    val privacyConsent: PrivacySettingsImpl
    val agapConsent: AgapConsentSettingsImpl
    val gdprConsentMirror: GdprConsentSettingsImpl
    val gdprConsentFallback: GdprConsentSettingsImpl
    val privacyConsentMirror: PrivacySettingsImpl

    /**
     * Consent information sync settings
     */
    val sync: SyncSettingsImpl

    init {
        // Every setting below shares this one preferences file and differs only by key prefix. The
        // prefixes must stay distinct, or two settings would read and write the same keys.
        val consentPrefs = RxPreferenceFactory(context.getSharedPrefs("com.lorrafen.consent.CONSENT_SETTINGS_V2"))
        // Only some settings get the app's default preferences as a second store alongside their
        // own.
        val prefs = RxPreferenceFactory(PreferenceManager.getDefaultSharedPreferences(context))

        consent = InitialCheckStateImpl(PreferenceFactory("consent", consentPrefs))
        lat = LatSettingsImpl(PreferenceFactory("lat", consentPrefs))
        applies = ConsentSettingsImpl(PreferenceFactory("applies", consentPrefs))
        easyConsent = EnumSettingCache(
            PreferenceFactory("easyConsent", consentPrefs),
            ConsentStatus.UNKNOWN,
            EnumConverter()
        )
        gdprConsent = GdprConsentSettingsImpl(PreferenceFactory("gdprConsent", consentPrefs), prefs, gson)
        ccpaConsent = CcpaConsentPreferenceSettings(PreferenceFactory("ccpaConsent", consentPrefs), prefs)
        privacyConsent = PrivacySettingsImpl(PreferenceFactory("privacyConsent", consentPrefs), gson)
        agapConsent = AgapConsentSettingsImpl(PreferenceFactory("agapConsent", consentPrefs), prefs, gson)
        // The mirror and fallback are the same object as gdprConsent, not separate stores, so a
        // write through any one of the three is seen by all.
        gdprConsentMirror = gdprConsent
        gdprConsentFallback = gdprConsentMirror
        // This is the same instance as privacyConsent, with no separate copy.
        privacyConsentMirror = privacyConsent
        sync = SyncSettingsImpl(PreferenceFactory("sync", consentPrefs))
    }
}
