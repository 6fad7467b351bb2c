package ads.ironsource.listener

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener

/**
 * Demand-only interstitial listener bound to one ironSource instance; [IronSourceListeners]
 * passes it only the callbacks of [instanceId]. Every callback is a no-op unless overridden.
 */
abstract class IronSourceInterstitialListenerBase(
    val instanceId: String
) : ISDemandOnlyInterstitialListener {

    override fun onInterstitialAdReady(instanceId: String) = Unit

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) = Unit

    override fun onInterstitialAdOpened(instanceId: String) = Unit

    override fun onInterstitialAdClosed(instanceId: String) = Unit

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) = Unit

    override fun onInterstitialAdClicked(instanceId: String) = Unit
}
