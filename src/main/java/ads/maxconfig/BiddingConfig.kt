package ads.maxconfig

/**
 * MAX bidding of one ad type: a single multi-floor ad unit tried at each floor, or fixed-floor ad
 * units, and the delays between attempts.
 */
interface BiddingConfig {
    val mode: Mode
    val isEnabled: Boolean
    val isWaitBidding: Boolean
    val adUnitId: String
    val floors: List<GaldaLor>
    val adUnits: List<String>
    val delays: List<Long>

    /** [value] is the code the config gives for the mode. */
    enum class Mode(val value: Int) {
        CustomFloors(0),
        AdUnits(1),
    }
}
