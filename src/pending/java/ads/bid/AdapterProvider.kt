package ads.bid

/**
 * A Set collapses equal adapters. An empty set means no enabled adapter.
 */
internal interface AdapterProvider<out AdapterT: BidAdapter<*, *>> {
    fun getAdapters(): Set<AdapterT>
}
