// More of app.consent3.ConsentStorage (src/main/java/app/consent3/ConsentStorage.kt), held until
// the AGAP consent settings and the consent sync settings compile; move these members into it.
//
//    import consent.agap.AgapConsentSettingsImpl
//    import app.consent.sync.SyncSettingsImpl
//
//    val agapConsent: AgapConsentSettingsImpl
//
//    /**
//     * Consent information sync settings
//     */
//    val sync: SyncSettingsImpl
//
//    init {
//        agapConsent = AgapConsentSettingsImpl(PreferenceFactory("agapConsent", consentPrefs), prefs, gson)
//        sync = SyncSettingsImpl(PreferenceFactory("sync", consentPrefs))
//    }
