package consent6

import app.consent.store.ConsentState

/**
 * The CCPA answer; only REJECTED opts the user out.
 */
enum class CcpaConsentState : ConsentState {
    UNKNOWN,
    ACCEPTED,
    REJECTED;

    val isOptedOut: Boolean get() = this == REJECTED
}
