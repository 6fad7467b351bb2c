/*
 * Holds consent per partner id and the list version it applies to, where -1 means none.
 */
package consent.agap

data class AgapConsentStateInfo(
    val agapPartnersConsent: Map<Int, Boolean>,
    val version: Int
)
