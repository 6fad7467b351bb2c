package consent.agap

import app.consent.store.ConsentState

/**
 * The Google additional consent (AGAP) answer; [value] is the stored form. PARTIAL: some
 * partners accepted, some not; DENY: rejected without the user being asked (silent reject).
 */
enum class AgapConsentState(val value: Int) : ConsentState {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3),
    DENY(4),
}
