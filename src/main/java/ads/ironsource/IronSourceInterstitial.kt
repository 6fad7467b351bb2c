/*
 * Wraps a loaded demand-only interstitial. Construction registers a listener that forwards show
 * events to this object, canShow both checks and triggers the show, and destroy unregisters the
 * listener.
 */
package ads.ironsource

import ads.ironsource.listener.IronSourceListeners
import android.app.Activity
import app.ads.model2.AdData2
import app.interstitial2.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.ironsource.mediationsdk.IronSource

internal class IronSourceInterstitial(
    adData: AdData2,
    eventTracker: InterstitialEventTracker,
    val instanceId: String
) : InterstitialImpl(adData, eventTracker) {

    val listener: IronSourceInterstitialListener =
        IronSourceInterstitialListener(this, instanceId)

    init {
        IronSourceListeners.interstitialListeners.add(listener)
    }

    override fun canShow(activity: Activity, reason: String): Boolean {
        // canShow has a side effect: when the base check passes and the SDK reports the instance
        // ready, it starts the show and returns true.
        return if (super.canShow(activity, reason) &&
            IronSource.isISDemandOnlyInterstitialReady(instanceId)
        ) {
            IronSource.showISDemandOnlyInterstitial(instanceId)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        IronSourceListeners.interstitialListeners.remove(listener)
        super.destroy()
    }
}
