/*
 * Drops the adapter's network entry from the loader's cached loaders and active jobs, so a later
 * start launches a new job.
 */
package ads.dalvavel

import ads.bid.BidAdapter
import ads.bid.BidParams
import app.ads.core.AdInstance

class CacheCleanupHandler<AdT : AdInstance, BidParamsT : BidParams>(
    private val loader: DalvaVelLoaderCacheImpl<out AdT, BidParamsT>,
    private val adapter: BidAdapter<*, *>,
) {
    fun cleanup() {
        loader.cachedLoaders.remove(adapter.adNetwork)
        loader.activeJobs.remove(adapter.adNetwork)
    }
}
