package app.consent.store

import preferences2.PreferenceImpl

interface ConsentSettings<out T : ConsentState> {
    /**
     * Consent instance.
     */
    val state: PreferenceImpl<@UnsafeVariance T>

    /**
     * Timestamp of first [state] update.
     * Is set only once.
     */
    val firstModified: PreferenceImpl<Long>

    /**
     * Timestamp of last [state] update.
     */
    val lastModified: PreferenceImpl<Long>
}
