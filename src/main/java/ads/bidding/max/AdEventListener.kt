/*
 * Relays display-time callbacks of a loaded MAX interstitial to its MaxInterstitialController,
 * reporting each stage through setState with its own code. When the ad is shown, it rebuilds the
 * ad info from the displayed ad, reusing the controller's type, id, timestamp, floor, unit id and
 * extras. It swaps the rebuilt info into both the controller and the tracker only when
 * MaxAdInfoComparator reports a difference, then notifies the optional impression listener.
 */
package ads.bidding.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdType
import app.interstitial2.InterstitialEventTracker
import ads.impression.ImpressionListener
import ads.maxmapping.getDspName
import ads.maxmapping.MaxAdInfo
import ads.maxmapping.MaxAdInfoComparator

internal class AdEventListener(
    private val controller: MaxInterstitialController,
    private val tracker: InterstitialEventTracker,
    private val impressionListener: ImpressionListener?,
) : BaseAdListener() {

    override fun onAdClicked(ad: MaxAd) {
        controller.setState(5)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        controller.setState(4)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // The ad_source entry goes into the current extras before those extras are handed to
        // MaxAdInfo.create below.
        if (ad.getDspName() != null) {
            controller.adInfo.extras.putString("ad_source", ad.getDspName())
        }
        // Recreate AdInfo from the displayed ad
        val previousAdUnit = controller.adInfo
        val actualInfo = MaxAdInfo.create(
            ad = ad,
            type = previousAdUnit.adType,
            adId = previousAdUnit.adId,
            timestamp = previousAdUnit.timestamp,
            currentTime = controller.calendar.now(),
            customFloor = previousAdUnit.customFloor,
            floorAdUnitId = previousAdUnit.adUnitId,
            extras = previousAdUnit.extras
        )

        if (!MaxAdInfoComparator.isSame(actualInfo, previousAdUnit)) {
            controller.adInfo = actualInfo
            tracker.adData = actualInfo
        }

        controller.setState(3)
        impressionListener?.onImpression(AdType.INTERSTITIAL)
    }

    override fun onAdHidden(ad: MaxAd) {
        controller.setState(6)
    }
}
