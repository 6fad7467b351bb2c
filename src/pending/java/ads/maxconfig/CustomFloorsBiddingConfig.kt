package ads.maxconfig

import galdalor.GaldaLor
import java.util.concurrent.TimeUnit

/**
 * Bidding config that is always disabled, with no ad unit, floors or fixed-floor units, and
 * custom-floors mode.
 */
class CustomFloorsBiddingConfig : BiddingConfig {
    private val mode: BiddingConfig.Mode = BiddingConfig.Mode.CustomFloors
    private val biddingAdUnitId: String = ""
    private val floors: List<GaldaLor> = emptyList()
    private val fixFloorAdUnits: List<String> = emptyList()
    /**
     * One zero-second delay converted to milliseconds, so the list holds a single 0.
     */
    private val delayTimeBidding: List<Long> = listOf(0L).map {
        TimeUnit.SECONDS.toMillis(it)
    }

    override fun getMode(): BiddingConfig.Mode = mode
    override fun isEnabled(): Boolean = false
    override fun isWaterfallEnabled(): Boolean = false
    override fun getBiddingAdUnitId(): String = biddingAdUnitId
    override fun getFloors(): List<GaldaLor> = floors
    override fun getFixFloorAdUnits(): List<String> = fixFloorAdUnits
    override fun getDelayTimeBidding(): List<Long> = delayTimeBidding
}
