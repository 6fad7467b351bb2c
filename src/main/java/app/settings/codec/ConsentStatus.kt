package app.settings.codec

import app.consent.store.ConsentState

/**
 * The easy-consent (first consent screen) answer; [code] is the stored form.
 */
enum class ConsentStatus(val code: Int) : ConsentState {
    UNKNOWN(0),
    ACCEPTED(1)
}
