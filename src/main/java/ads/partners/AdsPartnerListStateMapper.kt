/*
 * Turns on/off partners into a consent map keyed by partner name; the only public entry grants
 * consent to every partner.
 */
package ads.partners

internal object AdsPartnerListStateMapper {

    fun withAllConsent(
        boolPartnerList: List<AdsBoolPartnerData>
    ): AdsPartnerListStateInfo = createConsentState(
        boolPartnerList = boolPartnerList,
        default = true
    )

    private fun createConsentState(
        boolPartnerList: List<AdsBoolPartnerData>,
        default: Boolean
    ): AdsPartnerListStateInfo = AdsPartnerListStateInfo(
        boolPartnersConsent = boolPartnerList.associate {
            // Partners sharing a name collapse into a single key.
            it.name to default
        }
    )

}
