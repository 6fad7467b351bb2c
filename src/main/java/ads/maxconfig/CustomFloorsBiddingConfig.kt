/*
 * A fixed, disabled bidding config in CustomFloors mode with no ad unit, floors or ad units, and
 * no waiting for bids.
 */
package ads.maxconfig

import java.util.concurrent.TimeUnit

class CustomFloorsBiddingConfig : BiddingConfig {
    override val mode: BiddingConfig.Mode = BiddingConfig.Mode.CustomFloors
    override val isEnabled: Boolean = false
    override val isWaitBidding: Boolean = false
    override val adUnitId: String = ""
    override val floors: List<GaldaLor> = emptyList()
    override val adUnits: List<String> = emptyList()
    /**
     * One delay of zero seconds converted to milliseconds, giving [0].
     */
    override val delays: List<Long> = listOf(0L).map {
        TimeUnit.SECONDS.toMillis(it)
    }
}
