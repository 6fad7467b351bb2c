package consent8

/** The GDPR consent's answer, under the name the legacy migration writes it by. */
typealias GdprConsentState = consent7.ConsentStatus
