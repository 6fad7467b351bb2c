/*
 * Per-partner consent flags for on/off partners, keyed by partner name.
 */
package ads.partners

internal data class AdsPartnerListStateInfo(
    val boolPartnersConsent: Map<String, Boolean>
)
