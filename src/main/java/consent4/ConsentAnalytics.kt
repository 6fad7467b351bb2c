/*
 * Reports consent decisions per ad adapter. When CCPA applies, every adapter gets the inverse of
 * the CCPA opt-out flag. Otherwise each adapter is looked up in the insertion-ordered consent map.
 */
package consent4

import consent2.ApplicabilityState
import analytics2.AdapterId
import consent6.CcpaConsentState

data class ConsentAnalytics(
    override val consentFlowCompleted: Boolean,
    override val region: ApplicabilityState,
    private val ccpaApplies: Boolean,
    private val ccpaConsentState: CcpaConsentState,
    private val consentMap: LinkedHashMap<AdapterId, Boolean>,
) : ConsentStatus {
    override val isTrackingAllowed: Boolean
        get() {
            return ccpaApplies
        }

    override fun isAllowedFor(adapterId: AdapterId): Boolean {
        return if (ccpaApplies) {
            // Under CCPA the same answer applies to every adapter
            !ccpaConsentState.isOptedOut
        } else {
            // An adapter absent from the map counts as not allowed, so an empty map denies every
            // adapter.
            consentMap[adapterId] ?: false
        }
    }

    override val consentsByNetwork: Map<AdapterId, Boolean>
        get() {
            // Returns the backing map itself behind a read-only type, so its entries are not
            // copied.
            return consentMap
        }

    override fun toString(): String {
        return ("ConsentAnalytics\n"
                + "consentFlowCompleted=" + this.consentFlowCompleted + ", \n"
                + "region=" + this.region + ", \n"
                + "ccpaApplies=" + ccpaApplies + ", \n"
                + "ccpaConsentState=" + ccpaConsentState + ", \n"
                + "consentMap=" + consentMap)
    }
}
