package ads.dalvavel

import ads.bid.BidAdapter
import ads.dalvavel.logging.DalvaVelLogger
import ads.price.AdUnitKey
import app.ads.core.AdInstance
import java.util.logging.Level

/**
 * Logs one adapter's post-bid load with its starting price and the pound price keys; does nothing
 * unless DalvaVelLogger is enabled.
 */
internal class DalvaVelLoadLogger<AdT : AdInstance>(
    private val config: DalvaVelLoaderImpl<AdT, *>,
    private val adapter: BidAdapter<*, AdT>,
    private val initialPrice: Double,
    private val poundPrices: List<AdUnitKey>
) {
    fun log() {
        if (DalvaVelLogger.isEnabled) {
            val tag = config.tag
            val adNetwork = adapter.adNetwork
            val initialDalvaVelPrice = initialPrice
            DalvaVelLogger.logger.log(
                Level.FINE,
                "$tag [DalvaVelPound] $adNetwork load dalvavel. initialDalvaVelPrice=$initialDalvaVelPrice, poundPrices=$poundPrices"
            )
        }
    }
}
