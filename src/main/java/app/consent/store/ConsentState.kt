package app.consent.store

/**
 * A stored consent state; the state enums of the consent stores (easy consent, e-privacy, GDPR,
 * CCPA) implement it so that [ConsentSettings] can hold any of them.
 */
interface ConsentState
