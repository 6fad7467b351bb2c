package consent7

/** The stored GDPR consent: what was consented to, the answer, and the ads partners. */
internal data class GdprState(
    val stateInfo: GdprConsentStateInfo,
    val consentStatus: ConsentStatus,
    val partners: List<*>,
)

/** The ad networks' partners in the IAB list and the others (consented to by name). */
class AdsPartnerLists(val iabPartners: List<Any>, val boolPartners: List<Any>)
