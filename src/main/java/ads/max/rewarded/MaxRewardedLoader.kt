/*
 * Main MAX rewarded loader for one auction. prepareAd picks the custom floor and runs
 * MainRewardedLoadBlock in a child scope; that block reads the loader through the alias properties
 * at the bottom. loadAd publishes a failure and can tear down the held MaxRewardedAd.
 */
package ads.max.rewarded

import app.floor.CustomFloorData
import ads.impression.ImpressionCounter
import ads.mediator.rewarded.RewardedMediatorParams
import ads.mediator.rewarded.RewardedMediatorResult
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import ads.maxmapping.DensityResource
import adstate.AdContainer
import android.app.Activity
import app.ads.attempts.ControllerAttemptTracker
import app.ads.model2.AdId
import app.analytics.Dependencies
import app.lifecycle2.ApplicationStateSource
import app.mediation.BaseMaxMediatorLoader
import app.rewarded2.RewardedAdapter
import tk.SessionTracker
import app.time.AdModuleDependencies
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdProvider
import kotlinx.coroutines.coroutineScope

internal class MaxRewardedLoader(
    val activity: Activity,
    val maxWrapper: DensityResource,
    val config: MediatorConfig,
    val biddingConfig: BiddingConfig,
    val priceCeiling: ImpressionCounter,
    val calendar: AdModuleDependencies,
    val sessionTracker: SessionTracker,
    val loggerDi: Dependencies,
    val amazonLoader: AmazonLoader,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationStateSource,
) : BaseMaxMediatorLoader<RewardedAdapter, RewardedMediatorParams>(applicationTracker) {

    /**
     * Nullable; loadAd(destroyAd = true) detaches both listeners, destroys the ad and sets this
     * back to null.
     */
    var rewardedAd: MaxRewardedAd? = null

    val mediator: AdProvider = AdProvider.MEDIATOR

    override fun loadAd(destroyAd: Boolean): AdContainer<RewardedAdapter> {
        // The failure is published with the inherited errorName before any teardown, whatever the
        // value of destroyAd.
        publishResult(RewardedMediatorResult.RewardedFailure(errorName))
        if (destroyAd) {
            rewardedAd?.apply {
                setListener(null)
                setRevenueListener(null)
                destroy()
                rewardedAd = null
            }
        }
        return result
    }

    override suspend fun prepareAd(params: RewardedMediatorParams, dsp: AdId) {
        val startTime = calendar.now()
        // The custom floor only applies while bidding is off and the floor itself is enabled.
        val customFloor = params.customFloor.takeIf {
            !biddingConfig.isEnabled && it.isEnabled
        } ?: CustomFloorData.DISABLED
        // The block runs as the body of coroutineScope, so prepareAd suspends until it and every
        // coroutine it launches finish, and a failure in any of them cancels the rest.
        coroutineScope(
            MainRewardedLoadBlock(this, customFloor, startTime, params, dsp)
        )
    }

    override val type: AdProvider get() = mediator

    // The names the load block (MainRewardedLoadBlock) reads the loader by.
    val attemptSource: AdProvider get() = mediator
    val adUnitConfig: MediatorConfig get() = config
    val impressionCounter: ImpressionCounter get() = priceCeiling
    val localExtrasProvider: AmazonLoader get() = amazonLoader
    val dependencies: Dependencies get() = loggerDi
    suspend fun awaitInitialization() = waitForeground()
    suspend fun delayed(pipeConnectionTimeout: Long, enabled: Boolean) = scheduleTMax(pipeConnectionTimeout, enabled)
}
