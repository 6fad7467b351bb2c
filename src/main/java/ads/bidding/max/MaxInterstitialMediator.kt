/*
 * Loads one MAX interstitial per prepareAd call for the mediator side of an auction. prepareAd
 * waits for the foreground, starts the timeout timer on Dispatchers.Default and opens an attempt
 * on the controllerAttemptTracker. It then configures a MaxInterstitialAd and calls loadAd on it.
 * Results arrive later through LoadAdListener, which uses this class's publishResult, lastError,
 * calendar and tracker. loadAd publishes a FailResult and, on reload, tears down the ad kept in
 * currentAd.
 */
package ads.bidding.max

import android.app.Activity
import app.ads.model2.AdId
import app.ads.attempts.ControllerAttemptTracker
import app.floor.CustomFloorData
import app.interstitial.InterstitialAd2
import app.interstitial4.InterstitialMediatorParams
import app.interstitial4.InterstitialMediatorResult
import app.lifecycle2.ApplicationStateSource
import app.mediation.BaseMaxMediatorLoader
import adstate.AdContainer
import app.time.AdModuleDependencies
import ads.impression.ImpressionCounter
import ads.logging.MediatorLog
import ads.maxconfig.BiddingConfig
import ads.maxconfig.MediatorConfig
import ads.maxmapping.MaxMappingUtils
import ads.maxmapping.MaxProvider
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdProvider
import firstparty.Dependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import elveren.AdNetworkFilter
import java.util.logging.Level

internal class MaxInterstitialMediator(
    val activity: Activity,
    val config: MediatorConfig,
    val biddingConfig: BiddingConfig,
    val priceCeiling: ImpressionCounter,
    val loggerDi: Dependencies,
    private val resources: MaxProvider,
    val calendar: AdModuleDependencies,
    private val amazonLoader: AmazonInterstitialLoader,
    val controllerAttemptTracker: ControllerAttemptTracker,
    private val adNetworkFilter: AdNetworkFilter,
    applicationTracker: ApplicationStateSource,
) : BaseMaxMediatorLoader<InterstitialAd2, InterstitialMediatorParams>(applicationTracker) {

    override val type: AdProvider = AdProvider.MEDIATOR

    private var currentAd: MaxInterstitialAd? = null

    override fun loadAd(reload: Boolean): AdContainer<InterstitialAd2> {

        val result = InterstitialMediatorResult.FailResult(errorName)
        publishResult(result)

        // On reload the previous ad loses both listeners and is destroyed; without reload,
        // currentAd is left as it is.
        if (reload) {
            currentAd?.apply {
                setListener(null)
                setRevenueListener(null)
                destroy()
                currentAd = null
            }
        }
        return result
    }

    override suspend fun prepareAd(params: InterstitialMediatorParams, instance: AdId) {
        val adId = instance
        val timestamp = calendar.now()

        // Disable custom floor if we're using bidding
        val customFloor = params.customFloor.takeIf { !biddingConfig.isEnabled && it.isEnabled }
            ?: CustomFloorData.DISABLED

        // coroutineScope does not return until the launched scheduleTMax job completes, so
        // prepareAd suspends at least that long.
        coroutineScope {
            waitForeground()

            launch(Dispatchers.Default) {
                scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
            }

            controllerAttemptTracker.beginAttempt(type, customFloor, timestamp)

            val mediatorAdUnit = params.mediatorAdUnit
            // Unlike customFloor, the unit id is kept when either bidding or the params' floor is
            // enabled, e.g. bidding on gives the unit id alongside a DISABLED floor.
            val floorAdUnitId = mediatorAdUnit.takeIf { biddingConfig.isEnabled || params.customFloor.isEnabled }
            if (MediatorLog.isEnabled) {
                MediatorLog.logger.log(Level.CONFIG, "Loading Max interstitial with adUnit '$mediatorAdUnit' and floor ${params.customFloor}")
            }

            val maxAd = MaxInterstitialAd(mediatorAdUnit, activity)

            maxAd.setRevenueListener(
                InterstitialRevenueListener(
                    owner = resources,
                    attemptContext = adId,
                    startTime = timestamp,
                    adSpec = customFloor,
                    adUnitId = floorAdUnitId
                )
            )

            // Attach all extra parameters from config
            config.extraParams.forEach { (key, value) ->
                maxAd.setExtraParameter(key, value)
            }

            // Floor extras are set only without bidding, each gated by its own network filter
            // flag; a null price is passed on as null.
            if (!biddingConfig.isEnabled) {
                if (adNetworkFilter.allowPersonalized) {
                    maxAd.setExtraParameter("mCv4b", priceCeiling.getFloorPrice(AdType.INTERSTITIAL)?.toString())
                }
                if (adNetworkFilter.allowLimited) {
                    MaxMappingUtils.setFloorPrice(maxAd, customFloor.value?.price)
                }
            }

            // The listener receives maxAd itself so that it can destroy it on failure.
            maxAd.setListener(
                LoadAdListener(
                    adId = adId,
                    timestamp = timestamp,
                    mediator = this@MaxInterstitialMediator,
                    customFloor = customFloor,
                    floorAdUnitId = floorAdUnitId,
                    maxAd = maxAd
                )
            )

            // Cleared before loading so an error from an earlier attempt is not read as this
            // one's; LoadAdListener sets it again on failure.
            lastError = null

            // The Amazon bid is awaited before loadAd and attached as a local extra parameter;
            // with no bid, the load goes ahead without it.
            val amazonBid = amazonLoader.loadAmazonBid()
            if (amazonBid != null) {
                // Save to local extras
                val localExtra = MaxMappingUtils.toLocalExtra(amazonBid)
                maxAd.setLocalExtraParameter(localExtra.first, localExtra.second)
            }

            maxAd.loadAd()
            currentAd = maxAd
        }
    }

}
