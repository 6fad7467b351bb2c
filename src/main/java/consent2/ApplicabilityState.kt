package consent2

/**
 * The user's consent region; [value] is the number reported for it (the ordinal order matters:
 * 1 is EU, 2 the CCPA region).
 */
enum class ApplicabilityState(val value: Int) {
    UNKNOWN(0),
    EU(1),
    US_CA(2),
    OTHER(3)
}
