package ads.max.rewarded

import ads.impression.ImpressionCounter
import ads.maxmapping.MaxAdInfo
import ads.maxmapping.MaxProvider
import ads.maxmapping.setBidFloor
import ads.maxmapping.toAdSourceBundle
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedPresenter
import ads.mediator.rewarded.RewardedResult
import android.app.Activity
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.adunit.AdUnitKey
import app.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import firstparty.Dependencies
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import rewarded2.RewardedAdEventLogger
import tk.SessionTracker

/**
 * The MAX mediator of rewarded ads: each load asks MAX for one rewarded ad on the config's
 * rewarded ad unit (with the request's custom floor) and hands it back as a [MaxRewardedImpl].
 */
internal class MaxRewardedMediator(
    private val maxWrapper: MaxProvider,
    private val dependencies: Dependencies,
    private val sessionTracker: SessionTracker,
    private val priceCeiling: ImpressionCounter,
) : RewardedPresenter {

    private val config get() = maxWrapper.config.maxConfig.rewardedMediatorConfig

    override fun isInitialized(): Boolean = maxWrapper.isInitialized

    override fun isReady(): Boolean = maxWrapper.isInitialized && config.isEnabled

    override fun initialization(): Deferred<Unit> = maxWrapper.initialization

    override suspend fun show(
        activity: Activity,
        params: RewardedMediatorParams,
        adId: AdId,
        controllerAttemptTracker: ControllerAttemptTracker
    ): RewardedResult? {
        when {
            !maxWrapper.isInitialized -> return RewardedResult.RewardedFailure("Provider not initialized.")
            !config.isEnabled -> return RewardedResult.RewardedFailure("Provider disabled.")
        }
        val calendar = dependencies.config
        val startTime = calendar.now()
        val customFloor = params.customFloor.takeIf { it.isEnabled } ?: CustomFloorData.DISABLED
        controllerAttemptTracker.beginAttempt(AdProvider.MEDIATOR, customFloor, startTime)
        val load: suspend () -> RewardedResult = {
            load(activity, adId, customFloor, startTime, controllerAttemptTracker)
        }
        return if (params.timeoutEnabled) withTimeout(params.timeoutMillis) { load() } else load()
    }

    private suspend fun load(
        activity: Activity,
        adId: AdId,
        customFloor: CustomFloorData,
        startTime: Long,
        attemptTracker: ControllerAttemptTracker,
    ): RewardedResult = suspendCancellableCoroutine { continuation ->
        val adUnitId = config.adUnitId
        val ad = MaxRewardedAd.getInstance(adUnitId, activity)
        config.extraParams.forEach { (key, value) -> ad.setExtraParameter(key, value) }
        setBidFloor(ad, customFloor.value?.price)
        // A paid impression is reported as MAX reports it, from the request's start and floor.
        ad.setRevenueListener { paid ->
            maxWrapper.onRevenuePaid(
                MaxAdInfo.create(
                    paid, AdType.REWARDED, adId, startTime, -1L, customFloor, adUnitId, paid.toAdSourceBundle()
                ),
                null
            )
        }
        ad.setListener(object : BaseMaxRewardedListener() {
            override fun onAdLoaded(maxAd: MaxAd) {
                val info = MaxAdInfo.create(
                    maxAd, AdType.REWARDED, adId, startTime, dependencies.config.now(), customFloor, adUnitId, null
                )
                attemptTracker.finishAttempt(AdProvider.MEDIATOR, ad = info, issue = null)
                // The rewarded ad sets its own listener from here on.
                val rewarded = MaxRewardedImpl(
                    info,
                    RewardedAdEventLogger(info, false, dependencies),
                    sessionTracker,
                    ad,
                    priceCeiling,
                    dependencies.config,
                )
                if (continuation.isActive) {
                    continuation.resume(RewardedResult.RewardedSuccess(rewarded, null, AdUnitKey(maxAd.revenue * 1000)))
                } else {
                    rewarded.destroy()
                }
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                attemptTracker.finishAttempt(AdProvider.MEDIATOR, issue = error.message)
                ad.setListener(null)
                ad.destroy()
                if (continuation.isActive) continuation.resume(RewardedResult.RewardedFailure(error.message))
            }
        })
        continuation.invokeOnCancellation { ad.setListener(null); ad.destroy() }
        ad.loadAd()
    }
}
