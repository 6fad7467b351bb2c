package gdpr

/** The GDPR consent's settings, under the name the AGAP manager and the consent sync take them by. */
typealias GdprConsentSettings = consent7.ConsentSettings
