/*
 * Turns fullscreen event callbacks from the Inneractive SDK into numbered state changes on one
 * InneractiveInterstitial, and copies impression details into that ad's tracking data.
 */
package ads.inneractive3

import app.ads.model2.AdData2
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class InneractiveEventsListener(
    private val interstitial: InneractiveInterstitial,
    private val tracker: AdData2,
) : InneractiveFullscreenAdEventsListenerWithImpressionData {

    override fun onAdClicked(spot: InneractiveAdSpot) {
        interstitial.changeState(5)
    }

    override fun onAdDismissed(spot: InneractiveAdSpot) {
        interstitial.changeState(6)
    }

    /**
     * Browser and external-app notices leave the state unchanged.
     */
    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) = Unit

    override fun onAdEnteredErrorState(
        spot: InneractiveAdSpot,
        errorCode: InneractiveUnitController.AdDisplayError,
    ) {
        interstitial.changeState(4)
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) = Unit

    /**
     * The extras are filled before state 3 is set, so anything reacting to that state already sees
     * ad_source and creativeId; each key is written only when the SDK supplied a value.
     */
    override fun onAdImpression(spot: InneractiveAdSpot, data: ImpressionData?) {
        data?.let {
            val extras = tracker.extras
            data.demandSource?.let {
                extras.putString("ad_source", it)
            }
            data.creativeId?.let {
                extras.putString("creativeId", it)
            }
        }
        interstitial.changeState(3)
    }

    /**
     * This overload carries no impression data and leaves the state unchanged; only the overload
     * above moves to state 3.
     */
    override fun onAdImpression(spot: InneractiveAdSpot?) = Unit
}
