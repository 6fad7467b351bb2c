/*
 * Bridges the callback-based MAX interstitial SDK to coroutines and tears loads down.
 * loadInterstitial suspends while a new MaxInterstitialAd loads, and its InterstitialLoadListener
 * resumes the caller using this loader's calendar, loggerDi, controllerAttemptTracker and type.
 * loadAd cancels the timeout, flushes the pending bidding attempt, and, when a result is published
 * or a retry is forced, destroys the stored ad and closes the attempt.
 */
package ads.bidding.max

import android.app.Activity
import ads.maxmapping.IBiddingAdType
import ads.maxmapping.setBidFloor
import app.ads.model2.AdId
import app.ads.attempts.ControllerAttemptTracker
import app.bidding.AdAttemptTracker
import app.floor.CustomFloorData
import app.interstitial.InterstitialAd2
import app.interstitial4.InterstitialMediatorParams
import app.interstitial4.InterstitialMediatorResult
import app.lifecycle2.ApplicationStateSource
import app.mediation.BaseMaxMediatorLoader
import adstate.AdContainer
import bidding.BiddingAttemptDataImpl
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import firstparty.Dependencies
import ads.maxconfig.MediatorConfig
import ads.logging.EasyAdsLogger
import pricing.AdUnitKey
import time.AdModuleDependencies
import java.util.logging.Level
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import com.lorrafen.ads.AdProvider

internal abstract class InterstitialLoader(
    private val activity: Activity,
    val adType: IBiddingAdType,
    private val extraParamsProvider: MediatorConfig,
    val calendar: AdModuleDependencies,
    private val attemptLogger: AdAttemptTracker,
    val loggerDi: Dependencies,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationStateSource
) : BaseMaxMediatorLoader<InterstitialAd2, InterstitialMediatorParams>(applicationTracker) {

    override val type: AdProvider = AdProvider.MAX_MULTI

    /**
     * Set right after loadAd() is issued in loadInterstitial and cleared in teardown; null means
     * there is nothing to destroy.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    var loadTimeout: Job? = null
    var lastError3: MaxError? = null
    var pendingResult: BiddingAttemptDataImpl? = null

    override fun loadAd(tryAgain: Boolean): AdContainer<InterstitialAd2> {
        // The timeout job is cancelled first. The pending attempt is then reported only if it has
        // bidding entries, and it is cleared either way, so it is reported at most once.
        loadTimeout?.cancel()
        (pendingResult?.takeIf { it.bidding.isNotEmpty() }
            ?.let { attemptLogger.reportAdAttempt(it) })
        pendingResult = null

        // Teardown runs when publishResult returns true or tryAgain is set; otherwise the ad and
        // the tracker attempt are left as they are.
        if (publishResult(InterstitialMediatorResult.FailResult(errorName)) || tryAgain) {
            interstitialAd?.run {
                if (EasyAdsLogger.isEnabled) {
                    EasyAdsLogger.logger.log(Level.FINE, "MaxMediatorLoader destroy interstitial")
                }
                setListener(null)
                destroy()
            }
            interstitialAd = null
            // The attempt is closed with the last error's message, or null when no error was
            // recorded.
            controllerAttemptTracker.finishAttempt(
                providerName = type,
                issue = lastError?.message
            )
        }

        return result
    }

    suspend fun loadInterstitial(
        adUnitId: String,
        unitKey: AdUnitKey?,
        customFloorData: CustomFloorData,
        attemptContext: AdId
    ): InterstitialMediatorResult {
        val startTime = calendar.now()
        // Only InterstitialLoadListener resumes this continuation, so the call suspends until the
        // SDK reports success or failure.
        return suspendCancellableCoroutine { continuation: CancellableContinuation<InterstitialMediatorResult> ->
            MaxInterstitialAd(adUnitId, activity).apply {
                setRevenueListener(
                    InterstitialRevenueListener(
                        owner = adType,
                        attemptContext = attemptContext,
                        startTime = startTime,
                        adSpec = customFloorData,
                        adUnitId = adUnitId
                    )
                )
                setListener(
                    InterstitialLoadListener(
                        attemptContext = attemptContext,
                        startTime = startTime,
                        owner = this@InterstitialLoader,
                        adSpec = customFloorData,
                        adUnitId = adUnitId,
                        continuation = continuation,
                        interstitialAd = this
                    )
                )
                // Extra parameters and the optional bid floor are set before loadAd so they apply
                // to this request; a null unitKey means no floor is set.
                extraParamsProvider.extraParams.forEach {
                    setExtraParameter(it.key, it.value)
                }
                unitKey?.let { setBidFloor(ad = this, extra = it.price) }
                // Clearing the error keeps an earlier load's failure from being reported for this
                // one.
                lastError = null
                loadAd()
                interstitialAd = this
            }
        }
    }
}
