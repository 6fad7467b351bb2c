/*
 * Adds one partner to the set stored for a key, ignoring the key.
 */
package consent.adpreferences.partners

class PartnerSetCombiner(private val partner: AnalyticsPartnerData) :
    (Int, Set<AnalyticsPartnerData>?) -> Set<AnalyticsPartnerData> {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") key: Int,
        value: Set<AnalyticsPartnerData>?,
    ): Set<AnalyticsPartnerData> {

        // A null set becomes a one-element set, and plus returns a new set.
        return value?.plus(partner) ?: setOf(partner)
    }
}
