package adapter.applovin

import auction.config.AuctionSettings

/** AppLovin post-bid settings of one ad type: its ad unit and extra parameters. */
interface ApplovinDalvaVelConfig : AuctionSettings {
    val adUnitId: String
    val extraParams: Map<String, String>
}
