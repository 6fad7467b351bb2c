package consent4

/**
 * The consent as the game sees it: the region value (1 where the GDPR applies) and whether the
 * user has given the consent the region asks for.
 */
data class GameConsentState(val applies: Int, private val consent: Boolean) {

    fun hasConsent(): Boolean = consent
}
