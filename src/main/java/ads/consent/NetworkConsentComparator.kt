/*
 * Sorts consent providers ascending by the priority each computes from the policy, so lower values
 * receive consent first.
 */
package ads.consent

import app.fragmentation.ConsentProvider

internal class NetworkConsentComparator(
    private val provider: AdNetworkConsentProviderImpl
) : Comparator<ConsentProvider> {
    override fun compare(provider1: ConsentProvider, provider2: ConsentProvider): Int =
        compareValues(
            provider1.determineConsentPriority(provider.config),
            provider2.determineConsentPriority(provider.config)
        )
}
