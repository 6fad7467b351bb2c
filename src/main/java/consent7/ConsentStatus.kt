package consent7

import app.consent.store.ConsentState

/**
 * The GDPR (TCF) consent answer; [code] is the stored form.
 */
enum class ConsentStatus(val code: Int) : ConsentState {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2)
}
