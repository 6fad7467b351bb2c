/*
 * Wraps IronSource SDK initialization for a network and keeps the shared IronSourceAdUnits id
 * lists in step with its config. initialize declares the interstitial, rewarded and banner formats
 * under the config's app key. It hands the SDK result to IronSourceInitCallback, which calls
 * either the success action or the failure handler.
 */
package ads.ironsource3

import adunits.IronSourceAdUnits
import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import app.config2.AppDependencies
import app.mediation.config.DalvaVelConfig
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds

internal class IronSourceAdNetwork(
    network: AdNetwork,
    settings: DalvaVelConfig,
    dependencies: AppDependencies,
) : AdNetworkWrapper<DalvaVelConfig>(network, settings, dependencies) {

    override fun initialize(successAction: () -> Unit, failureHandler: (Throwable) -> Unit) {
        // All three formats are declared at init, while MelveLixAdNetwork declares only rewarded
        // and banner.
        val formats = listOf(
            IronSourceAds.AdFormat.INTERSTITIAL,
            IronSourceAds.AdFormat.REWARDED,
            IronSourceAds.AdFormat.BANNER
        )
        val request = InitRequest.Builder(config.appKey)
            .withLegacyAdFormats(formats)
            .build()
        val callback = IronSourceInitCallback(successAction, failureHandler)
        IronSourceAds.init(context, request, callback)
    }

    override fun onConfigUpdated(config: DalvaVelConfig) {
        super.onConfigUpdated(config)

        // Each list is cleared before it is refilled, so ids from an earlier config do not linger.
        // Only the values of the instance id maps are kept, and their keys are dropped.
        val rewardedIds = config.dalvaVelRewardedConfig.instanceIds.values
        IronSourceAdUnits.rewardedIds.clear()
        IronSourceAdUnits.rewardedIds.addAll(rewardedIds)

        val interstitialIds = config.dalvaVelInterstitialConfig.instanceIds.values
        IronSourceAdUnits.interstitialIds.clear()
        IronSourceAdUnits.interstitialIds.addAll(interstitialIds)
    }
}
