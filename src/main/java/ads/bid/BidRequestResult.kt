/*
 * Models each outcome of a bid request: a priced Success holding a loaded ad, a Fail with an
 * optional error, or a Completed marker. Every case carries its network and priority.
 */
package ads.bid

import dalvavel.DalvaVelLogger as DalvaVelLog
import app.ads.core.AdInstance
import com.lorrafen.ads.AdNetwork
import java.util.UUID
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import adunit.AdUnitKey

sealed class BidRequestResult<out AdT: AdInstance> {
    abstract val priority: Int

    data class Success<out AdT: AdInstance>(
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String,
        val dalvaVelFloor: Double,
        val price: Double,
        val ad: AdT
    ): BidRequestResult<AdT>() {
        /**
         * Declared in the class body, so these three fields are left out of the data class's
         * equals, hashCode and copy.
         */
        var destroyed: Boolean = false
        var uuid: UUID? = null
        var sequence: Int = 0

        /**
         * Suspends until ad.destroy has run on the Main dispatcher.
         */
        suspend fun destroy() {
            withContext(Dispatchers.Main) {
                ad.destroy()
            }
        }

        /**
         * Only logs, and only when the ad is showing and logging is enabled.
         */
        fun reportLoss() {
            if (ad.isShowing2) {
                if (DalvaVelLog.isEnabled) {
                    DalvaVelLog.logger.log(Level.INFO, "Reporting bid loss to $adNetwork")
                }
            }
        }
    }

    data class Fail(
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String,
        val price: AdUnitKey?,
        val error: String?,
    ): BidRequestResult<Nothing>()

    data class Completed(
        val adNetwork: AdNetwork,
        override val priority: Int,
        val adUnit: String = ""
    ): BidRequestResult<Nothing>()
}
