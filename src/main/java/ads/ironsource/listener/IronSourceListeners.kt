package ads.ironsource.listener

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * ironSource takes one demand-only interstitial listener per process; [interstitialListener] is
 * that one (set with IronSource.setISDemandOnlyInterstitialListener) and passes each callback on to
 * the registered [interstitialListeners] of the same instance id.
 */
object IronSourceListeners {

    /** Listeners add and remove themselves while callbacks run, so the list copies on write. */
    val interstitialListeners: MutableList<IronSourceInterstitialListenerBase> = CopyOnWriteArrayList()

    val interstitialListener: ISDemandOnlyInterstitialListener = object : ISDemandOnlyInterstitialListener {
        private fun each(instanceId: String, action: (IronSourceInterstitialListenerBase) -> Unit) {
            interstitialListeners.filter { it.instanceId == instanceId }.forEach(action)
        }

        override fun onInterstitialAdReady(instanceId: String) =
            each(instanceId) { it.onInterstitialAdReady(instanceId) }

        override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) =
            each(instanceId) { it.onInterstitialAdLoadFailed(instanceId, error) }

        override fun onInterstitialAdOpened(instanceId: String) =
            each(instanceId) { it.onInterstitialAdOpened(instanceId) }

        override fun onInterstitialAdClosed(instanceId: String) =
            each(instanceId) { it.onInterstitialAdClosed(instanceId) }

        override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) =
            each(instanceId) { it.onInterstitialAdShowFailed(instanceId, error) }

        override fun onInterstitialAdClicked(instanceId: String) =
            each(instanceId) { it.onInterstitialAdClicked(instanceId) }
    }
}
