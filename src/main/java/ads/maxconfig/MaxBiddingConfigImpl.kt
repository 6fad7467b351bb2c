/*
 * Plain value holder for bidding settings, with every BiddingConfig member supplied by the
 * constructor.
 */
package ads.maxconfig

data class MaxBiddingConfigImpl(
    override val isEnabled: Boolean,
    override val mode: BiddingConfig.Mode,
    override val adUnitId: String,
    override val floors: List<GaldaLor>,
    override val adUnits: List<String>,
    override val isWaitBidding: Boolean,
    override val delays: List<Long>,
) : BiddingConfig
