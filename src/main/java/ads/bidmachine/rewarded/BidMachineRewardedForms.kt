package ads.bidmachine.rewarded

import adunit.AdUnitKey
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.analytics.Dependencies
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.garlevo.DalvaVelConfig
import app.rewarded2.RewardedAdapter
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import rewarded2.RewardedAdEventLogger

/*
 * The BidMachine rewarded post-bid loader's names for the post-bid pieces it is built on.
 */

/** The network's post-bid config. */
internal val app.bidmachine.BidMachineAdapter.adapterConfig: DalvaVelConfig get() = config

/** The rewarded section of the network's post-bid config. */
internal val DalvaVelConfig.dalvaVelConfig: BidMachineDalvaVelConfigImpl get() = rewardedConfig

/** The clock the loaded ads' times come from. */
internal val BidMachineBidder.timeProvider get() = calendar

/** The network's rewarded post-bid adapter. */
internal val BidMachineBidder.adapter: BidMachineAdapter get() = provider

/** A loaded ad, priced at [price]. */
internal fun BidMachineBidder.createSuccess(
    adUnit: String,
    auction: AdUnitKey?,
    price: Double,
    adapter: RewardedAdapter
) = createSuccess(adUnit, auction, price, adapter)

/**
 * A loaded rewarded ad's data: requested at [requestTime], loaded at [loadTime], from the network
 * [dalvaVel] at its placement [network], with the creative ([networkPlacement]) and demand source
 * the auction named.
 */
internal fun AdData2(
    adType: AdType,
    impressionId: AdId,
    price: Double,
    requestTime: Long,
    loadTime: Long,
    dalvaVel: AdNetwork,
    network: String,
    networkPlacement: String?,
    adSource: String?,
): AdData2 = app.ads.model2.AdData2(
    adType, impressionId, price, ttl = loadTime, timestamp = requestTime, network = dalvaVel,
    adUnit = network, creativeId = networkPlacement, adSource = adSource
)

/** The rewarded ad's event logger; [isBidding]: its revenue is reported. */
internal fun RewardedAdEventLogger(adData: AdData2, isBidding: Boolean, adAnalytics: Dependencies) =
    rewarded2.RewardedAdEventLogger(adInfo = adData, revenueTrackingEnabled = isBidding, dependencies = adAnalytics)
