package consent4

/**
 * What the consent flow must do next (see ConsentManagerImpl.resolveConsentResult).
 */
enum class ConsentResult {
    BLOCKED_BY_AGATE,
    SHOW_EASY_CONSENT,
    SHOW_ADS_CONSENT,
    FINISH
}
