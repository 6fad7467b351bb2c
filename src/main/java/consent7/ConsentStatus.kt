package consent7

import app.consent.store.ConsentState

/**
 * The GDPR (TCF) consent answer; [code] is the stored form.
 */
enum class ConsentStatus(val code: Int) : ConsentState {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
    /** Some purposes accepted, some not (the ad preferences). */
    PARTIAL(3)
}
