/*
 * Declares a per-network cache of post-bid loader flows and their results, with calls to reuse a
 * cached flow, wrap a new one, and drop entries.
 */
package ads.dalvavel

import adapter.PostBidAdapter
import adapter.PostBidParams
import adapter.PostBidResult
import app.ads.core.AdInstance
import ads.bid.BidAdapter
import ads.bid.BidParams
import ads.bid.BidRequestResult
import adunit.AdUnitKey
import com.lorrafen.ads.AdNetwork
import ads.dalvavel.config.PoundConfig
import kotlinx.coroutines.flow.Flow

interface DalvaVelLoaderCache<AdT : AdInstance, ParamsT : BidParams> {

    fun clearAll()

    fun clearBid(adNetwork: AdNetwork)

    /**
     * Null means no result or loader is cached for the adapter's network, so the caller builds a
     * new flow.
     */
    fun getCachedFlow(adapter: PostBidAdapter<ParamsT, AdT>): Flow<PostBidResult<AdT>>?

    fun onPriceChanged(price: AdUnitKey?, callback: () -> Unit)

    fun createLoaderFlow(
        adapter: PostBidAdapter<*, *>,
        timeoutMillis: Long,
        flow: Flow<PostBidResult<AdT>>,
        price: AdUnitKey?,
        poundMode: PoundConfig.Mode
    ): Flow<PostBidResult<AdT>>
}
