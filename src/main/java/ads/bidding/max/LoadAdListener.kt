/*
 * Handles the outcome of one MaxInterstitialAd load started by MaxInterstitialMediator. Either way
 * it closes the attempt on the mediator's controllerAttemptTracker and publishes one
 * InterstitialMediatorResult carrying the waterfall mapped by MaxWaterfallMapper. On failure it
 * detaches the listeners, destroys the ad and stores the error on the mediator. On success it
 * wraps the ad in a MaxInterstitialController, which replaces this listener with an
 * AdEventListener.
 */
package ads.bidding.max

import app.ads.model2.AdId
import app.floor.CustomFloorData
import app.interstitial2.InterstitialEventTracker
import app.interstitial4.InterstitialMediatorResult
import app.price.AdUnitKey
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdType
import ads.maxlogging.MaxLog
import ads.maxmapping.MaxAdInfo
import ads.maxmapping.MaxWaterfallMapper
import java.util.logging.Level

internal class LoadAdListener(
    private val adId: AdId,
    private val timestamp: Long,
    private val mediator: MaxInterstitialMediator,
    private val customFloor: CustomFloorData,
    private val floorAdUnitId: String?,
    private val maxAd: MaxInterstitialAd
) : BaseAdListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (MaxLog.isEnabled) {
            MaxLog.logger.log(Level.INFO, "MaxMediatorLoader MainLoaderError $error")
        }
        mediator.controllerAttemptTracker.finishAttempt(mediator.type, issue = error.message)

        // Both this listener and the revenue listener are detached before the failed ad is
        // destroyed.
        maxAd.setListener(null)
        maxAd.setRevenueListener(null)
        maxAd.destroy()

        // Remember the error
        mediator.lastError = error

        val result = InterstitialMediatorResult.FailResult(
            message = error.message,
            adInfo = MaxWaterfallMapper.map(
                maxWaterfall = error.waterfall,
                adId = adId,
                type = AdType.INTERSTITIAL,
                floorAdUnitId = floorAdUnitId
            )
        )

        mediator.publishResult(result)
    }

    override fun onAdLoaded(ad: MaxAd) {

        // Extras start as null here. The timestamp is when prepareAd began, while currentTime is
        // the moment the load completed.
        val adUnit = MaxAdInfo.create(
            ad = ad,
            type = AdType.INTERSTITIAL,
            adId = adId,
            timestamp = timestamp,
            currentTime = mediator.calendar.now(),
            customFloor = customFloor,
            floorAdUnitId = floorAdUnitId,
            extras = null
        )
        val tracker = InterstitialEventTracker(adUnit, revenueEnabled = false, di = mediator.loggerDi)

        mediator.controllerAttemptTracker.finishAttempt(mediator.type, ad = adUnit, issue = null, mType = adUnit.mediaType, medId = adUnit.mediationId)

        val controller = MaxInterstitialController(
            adInfo = adUnit,
            tracker = tracker,
            ad = maxAd,
            impressionListener = mediator.priceCeiling.takeIf { !mediator.biddingConfig.isEnabled },
            calendar = mediator.calendar
        )

        // Convert into result
        val result = InterstitialMediatorResult.SuccessResult2(
            ad = controller,
            adInfo = MaxWaterfallMapper.map(
                maxWaterfall = ad.waterfall,
                adId = adId,
                type = AdType.INTERSTITIAL,
                floorAdUnitId = floorAdUnitId
            ),
            adConfig = AdUnitKey(
                price = ad.revenue * 1000
            )
        )

        mediator.publishResult(result)
    }
}
