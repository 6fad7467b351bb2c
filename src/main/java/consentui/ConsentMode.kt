package consentui

/**
 * What the consent screen is opened for (the "mode" extra of ConsentActivity).
 */
enum class ConsentMode {
    /** The consent flow as the consent manager decides it. */
    NORMAL,
    DIRECT,
    CMP,
    CONSENT,
    NEW_LINK,
    TERMS,
    PRIVACY,
    ADS
}
