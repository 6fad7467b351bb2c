package rewarded

/**
 * Marker for the ads core's stability role (ANR and crash intervals come through
 * [session.SessionListener]); it declares no members of its own.
 */
interface StabilityListener
