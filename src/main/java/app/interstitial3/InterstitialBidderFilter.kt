package app.interstitial3

import ads.bid.AdapterProvider
import elveren.ElveRenProperties

/**
 * Usage: consumers can use [InterstitialBidderFilter] instead of [InterstitialBidders] to
 * skip bidder loaders whose ad network is not accepted by the [ElveRenProperties] filter.
 */
internal class InterstitialBidderFilter(
    bidders: InterstitialBidders,
    properties: ElveRenProperties,
) : AdapterProvider<InterstitialController> {

    /**
     * Filtered once at construction, so later changes to the filter or bidders never reach
     * adapters.
     */
    private val enabledBidders = bidders
        .adapters
        .filter { controller ->
            properties.type.isAllowed(controller.adNetwork)
        }
        .toSet()

    override val adapters: Set<InterstitialController>
        get() = enabledBidders
}
