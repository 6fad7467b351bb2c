package ads.maxconfig

import galdalor.GaldaLor

/**
 * waitBidding backs isWaterfallEnabled. The remaining fields are returned exactly as stored.
 */
data class MaxBiddingConfigImpl(
    private val isEnabled: Boolean,
    private val mode: BiddingConfig.Mode,
    private val biddingAdUnitId: String,
    private val floors: List<GaldaLor>,
    private val fixFloorAdUnits: List<String>,
    private val waitBidding: Boolean,
    private val delayTimeBidding: ArrayList<Long>
) : BiddingConfig {

    override fun getMode(): BiddingConfig.Mode = mode

    override fun isEnabled(): Boolean = isEnabled

    override fun isWaterfallEnabled(): Boolean = waitBidding

    override fun getBiddingAdUnitId(): String = biddingAdUnitId

    override fun getFloors(): List<GaldaLor> = floors

    override fun getFixFloorAdUnits(): List<String> = fixFloorAdUnits

    /**
     * Returns the stored ArrayList itself, without copying.
     */
    override fun getDelayTimeBidding(): List<Long> = delayTimeBidding
}
