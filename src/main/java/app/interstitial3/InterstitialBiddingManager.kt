package app.interstitial3

import ads.bid.AdapterProvider
import ads.bid.BaseElveRen
import ads.dalvavel.config.DalvaVelConfig
import analytics.dalvavel.DalvaVelTracker
import app.interstitial.InterstitialAd2
import com.lorrafen.ads.AdType
import elveren.ElveRenProperties

/**
 * Load cycle for interstitial post-bid adapters.
 */
internal class InterstitialBiddingManager(
    adType: AdType,
    tracker: DalvaVelTracker,
    adapterProvider: AdapterProvider<InterstitialController>,
    config: DalvaVelConfig,
    properties: ElveRenProperties,
) : BaseElveRen<InterstitialAd2, InterstitialDalvaVelParams, InterstitialController>(
    adType,
    tracker,
    adapterProvider,
    config,
    properties,
)
