package auction.config

import app.ads.config2.MultiPlacementConfig

/** The mediator's ad unit for one ad type. */
interface AdUnitConfig {
    val isEnabled: Boolean
    val adUnitId: String
    val multiPlacementConfig: MultiPlacementConfig
}
