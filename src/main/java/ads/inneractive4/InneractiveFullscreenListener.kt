/*
 * Forwards the Inneractive fullscreen SDK's events to the owning InneractiveRewardedAd as numeric
 * state codes: impression 3, display error 4, click 5 and dismissal 7. Before it reports the
 * impression, it copies the demand source and creative id, when present, into the ad data's extras
 * under "ad_source" and "creativeId". The impression overload without data does nothing, and so do
 * the external-app and internal-browser callbacks.
 */
package ads.inneractive4

import app.ads.model2.AdData2
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class InneractiveFullscreenListener(
    private val rewardedAd: InneractiveRewardedAd,
    private val eventContext: AdData2
) : InneractiveFullscreenAdEventsListenerWithImpressionData {
    /**
     * Null impression data skips the extras, but the state still moves to 3.
     */
    override fun onAdImpression(spot: InneractiveAdSpot?, data: ImpressionData?) {
        data?.apply {
            demandSource?.let { eventContext.extras.putString("ad_source", it) }
            creativeId?.let { eventContext.extras.putString("creativeId", it) }
        }
        rewardedAd.updateState(3)
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
        // not used
    }

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        rewardedAd.updateState(5)
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        rewardedAd.updateState(7)
    }

    override fun onAdEnteredErrorState(
        inneractiveAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError
    ) {
        rewardedAd.updateState(4)
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {
        // not used
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {
        // not used
    }
}
