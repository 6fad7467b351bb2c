package consentlog

internal typealias ConsentLog = consent3.ConsentModule

/** The ads' consent logger, as the networks' consent consumers read it. */
internal val ADS_CONSENT: app.consent.AdsConsentModule
    get() = app.consent.AdsConsentModule.ADS_CONSENT

/** The same logger as a channel. */
internal object ConsentLogger {
    val channel: app.consent.AdsConsentModule
        get() = ADS_CONSENT
}
