/*
 * Exposes the set of adapters available to an auction.
 */
package ads.bid

interface AdapterProvider<out AdapterT: BidAdapter<*, *>> {
    val adapters: Set<AdapterT>
}
