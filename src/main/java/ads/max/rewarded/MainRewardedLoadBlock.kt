/*
 * Builds and loads a MaxRewardedAd for a MaxRewardedMediatorLoader and turns the SDK callbacks
 * into RewardedResult values. loadMainRewarded awaits initialization, launches delayed and starts
 * a controller attempt. It then configures the ad with its listeners and parameters, starts
 * loading and stores the ad on the loader. MainAdListener finishes that attempt in either callback
 * and publishes a RewardedSuccess or RewardedFailure through the loader. The trailing function
 * wraps loadMainRewarded as a suspend lambda for a scope to run.
 */
package ads.max.rewarded

import app.ads.model2.AdId
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdType
import rewarded2.RewardedAdEventLogger
import app.floor.CustomFloorData
import maxmapping.MaxAdData
import maxmapping.setFloorPrice
import maxmapping.toLocalExtra
import maxmapping.toWaterfall
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedResult
import app.ads.AdUnitKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Creates the rewarded ad, configures it and starts loading it.
 */
internal suspend fun CoroutineScope.loadMainRewarded(
    loader: MaxRewardedMediatorLoader,
    floorData: CustomFloorData,
    startTime: Long,
    params: RewardedMediatorParams,
    adId: AdId
) {
    loader.awaitInitialization()
    // delayed runs concurrently on the IO dispatcher with the params' timeout settings. This
    // function does not wait for it to finish.
    launch(Dispatchers.IO) {
        loader.delayed(
            pipeConnectionTimeout = params.timeoutMillis,
            enabled = params.timeoutEnabled
        )
    }
    loader.controllerAttemptTracker.startAttempt(loader.attemptSource, floorData, startTime)
    // adUnitId is kept only when bidding is on, and it is passed to both listeners. The ad itself
    // is always created with the configured unit id.
    val adUnitId = if (loader.biddingConfig.isEnabled) {
        loader.adUnitConfig.getAdUnitId()
    } else {
        null
    }
    val ad = MaxRewardedAd.getInstance(loader.adUnitConfig.getAdUnitId(), loader.activity)
    ad.setRevenueListener(RewardedRevenueListener(loader, adId, startTime, floorData, adUnitId))
    for ((key, value) in loader.adUnitConfig.getExtraParameters()) {
        ad.setExtraParameter(key, value)
    }
    // Without bidding, the impression counter's rewarded revenue (null when it has none) and
    // floorData's price are set on the ad. With bidding, neither is set.
    if (!loader.biddingConfig.isEnabled) {
        val revenue = loader.impressionCounter.getRevenue(AdType.REWARDED)
        ad.setExtraParameter("mCv4b", revenue?.toString())
        setFloorPrice(ad, floorData.value?.price)
    }
    // Five arguments select the class constructor, not the same-named function at the end of the
    // file.
    ad.setListener(MainRewardedLoadBlock(adId, loader, floorData, startTime, adUnitId).MainAdListener(ad))
    val extras = loader.localExtrasProvider.getExtras()
    if (extras != null) {
        val (key, value) = toLocalExtra(extras)
        ad?.setLocalExtraParameter(key, value)
    }
    ad.loadAd()
    loader.rewardedAd = ad
}

internal class MainRewardedLoadBlock(
    private val adId: AdId,
    private val loader: MaxRewardedMediatorLoader,
    private val floorRequest: CustomFloorData?,
    private val startTime: Long,
    private val adUnitId: String?
) {
    inner class MainAdListener(
        private val rewardedAd: MaxRewardedAd
    ) : BaseMaxAdListener() {

        override fun onAdLoaded(ad: MaxAd) {
            val adMeta = AdType.REWARDED
            val now = loader.calendar.now()
            val loaded = MaxAdData.toAdAttemptData(
                ad,
                adMeta,
                adId,
                startTime,
                now,
                floorRequest,
                adUnitId,
                null
            )
            val aEvent = RewardedAdEventLogger(
                adInfo = loaded,
                revenueTrackingEnabled = false,
                dependencies = loader.dependencies
            )

            // The attempt is finished before the success is published, using the loaded data's
            // media type and mediation id.
            loader.controllerAttemptTracker.finishAttempt(
                loader.attemptSource,
                loaded,
                issue = null,
                mType = loaded.mediaType,
                medId = loaded.mediationId
            )

            // The impression counter is handed over only without bidding, which matches the
            // revenue extra set in loadMainRewarded.
            val wrap = RewardedAdAttempt(
                loaded,
                aEvent,
                loader.sessionTracker,
                rewardedAd,
                if (loader.biddingConfig.isEnabled) null else loader.impressionCounter,
                loader.calendar
            )
            val w = toWaterfall(ad.waterfall, adId, adMeta, null)
            // ad.revenue is scaled by 1000 before wrapping, so a revenue of 0.0025 becomes 2.5.
            val revenue = AdUnitKey(ad.revenue * 1000)
            val result = RewardedResult.RewardedSuccess(wrap, w, revenue)
            loader.publishResult(result)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            loader.controllerAttemptTracker.finishAttempt(
                loader.attemptSource,
                issue = error.message
            )

            // Both listeners are removed and the ad is destroyed before the failure is published,
            // so this instance is not reused. lastError keeps the SDK error on the loader.
            rewardedAd.setListener(null)
            rewardedAd.setRevenueListener(null)
            rewardedAd.destroy()
            loader.lastError = error
            val message: String = error.message
            val w = toWaterfall(error.waterfall, adId, AdType.REWARDED, null)
            val result = RewardedResult.RewardedFailure(message, w)
            loader.publishResult(result)
        }
    }

}

/** The load block as the main loader runs it in its own scope. */
internal fun MainRewardedLoadBlock(
    loader: MaxRewardedMediatorLoader,
    floorData: CustomFloorData,
    startTime: Long,
    params: RewardedMediatorParams,
    adId: AdId
): suspend CoroutineScope.() -> Unit = { loadMainRewarded(loader, floorData, startTime, params, adId) }
