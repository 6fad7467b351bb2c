package consent.privacy

import app.consent.store.ConsentState

/**
 * The e-privacy (analytics) consent state; [id] is the stored form.
 */
enum class PrivacyState(val id: Int) : ConsentState {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
    /** Some analytics accepted, some not (the ad preferences). */
    PARTIAL(3)
}
