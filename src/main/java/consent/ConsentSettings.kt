package consent

/** The consent stores' settings and their base, under the names the AGAP settings use. */
typealias ConsentSettings<T> = app.consent.store.ConsentSettings<T>

typealias BaseConsentSettings<T> = app.consent.store.ConsentPreferences<T>
