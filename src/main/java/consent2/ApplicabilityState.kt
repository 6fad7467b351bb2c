package consent2

/**
 * The user's region as consent sees it; UNKNOWN until it has been detected.
 */
enum class ApplicabilityState {
    UNKNOWN,
    EU,
    US_CA,
    OTHER
}
