/*
 * Launches the given flow in the loader's default scope as the active job for the adapter's
 * network, keeping at most one live job per network.
 */
package ads.dalvavel

import ads.bid.BidAdapter
import ads.bid.BidParams
import app.ads.core.AdInstance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

class CachedLoaderStarter<AdT : AdInstance, BidParamsT : BidParams>(
    private val loader: DalvaVelLoaderCacheImpl<out AdT, BidParamsT>,
    private val adapter: BidAdapter<*, *>,
    private val flow: Flow<*>,
) {
    fun start() {
        // Locking the jobs map makes the check and the store one step, so two concurrent start
        // calls cannot both launch.
        synchronized(loader.activeJobs) {
            val activeJob = loader.activeJobs[adapter.adNetwork]
            if (activeJob == null || !activeJob.isActive) {
                loader.activeJobs[adapter.adNetwork] = flow.launchIn(loader.defaultScope)
            }
        }
    }
}
