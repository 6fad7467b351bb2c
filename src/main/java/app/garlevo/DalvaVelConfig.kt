/*
 * Extends network settings with one config per ad format and a seller id, which implementations
 * must supply.
 */
package app.garlevo

import app.bidmachine.BidMachineDalvaVelConfigImpl
import auction.config.AdNetworkSettings

interface DalvaVelConfig : AdNetworkSettings {
    val bannerConfig: BidMachineDalvaVelConfigImpl
    val interstitialConfig: BidMachineDalvaVelConfigImpl
    val rewardedConfig: BidMachineDalvaVelConfigImpl
    val sellerId: String
}
