/*
 * Drives one LevelPlay interstitial load per show call and suspends the caller until that load
 * reports back. show checks that the network is initialized and enabled, opens an attempt on the
 * cycle's tracker, and passes any Amazon bid to LevelPlay. It then picks the ad unit and loads
 * through a listener that closes the attempt and resumes the caller. A volatile flag shared
 * between show, canShow and onAdShown records whether a loaded ad is waiting to be shown. load
 * never starts work on its own.
 */
package app.ads.melvelix2

import adapter.deps.AdsDependencies
import ads.ironsource3.IronSourceAdEvent
import adunit.AdUnitKey
import android.app.Activity
import app.interstitial2.InterstitialEventTracker
import app.interstitial4.InterstitialMediator
import app.interstitial4.InterstitialMediatorParams
import app.interstitial4.InterstitialMediatorResult
import app.interstitial4.MediatorAdController
import app.mediation.LoadResult
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import easyinterstitial.EasyInterstitialLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.logging.Level
import kotlin.coroutines.resume

/**
 * The LevelPlay interstitial mediator: each show call loads one LevelPlay interstitial for the
 * cycle's ad unit, with the Amazon bid handed to LevelPlay first, and answers with the loaded
 * [MelveLixInterstitial] or the load error.
 */
internal class MelveLixInterstitialMediatorManager(
    private val deps: AdsDependencies,
) : InterstitialMediator, MediatorAdController {

    /**
     * The network supplies the initialization state, the config and the bid-data hook that the
     * checks in this class read.
     */
    private val network = deps.context

    /** True from a successful load until the ad is shown. */
    @Volatile
    private var loaded = false

    /**
     * Callers wait on this deferred, which comes straight from the network.
     */
    override fun initialization(): Deferred<Unit> = network.resultFlow

    override fun isInitialized(): Boolean = network.isInitialized

    /**
     * Readiness needs both initialization and the config's interstitial switch; show checks both
     * again because either can change before it runs.
     */
    override fun isReady(): Boolean =
        network.isInitialized && network.config.interMediatorConfig.isEnabled

    /** A load runs only inside show, so there is nothing to interrupt. */
    override fun load(force: Boolean): LoadResult = LoadResult.Idle

    /**
     * Set only by a load that succeeds inside show and cleared by onAdShown.
     */
    override fun canShow(): Boolean = loaded

    override fun isShowing(): Boolean = false

    override fun onAdShown() {
        loaded = false
    }

    override suspend fun show(
        activity: Activity,
        latestState: InterstitialMediatorParams,
    ): InterstitialMediatorResult {
        // Initialization is checked first, so the returned message names the first check that
        // failed.
        if (!network.isInitialized) {
            return InterstitialMediatorResult.FailResult("Provider not initialized.")
        }
        if (!network.config.interMediatorConfig.isEnabled) {
            return InterstitialMediatorResult.FailResult("Provider disabled.")
        }

        // The same clock gives the attempt's start and the load's end, and both times go into the
        // ad data.
        val clock = deps.adModuleDependencies
        val startTime = clock.now()
        val tracker = latestState.controllerAttemptTracker
        // The load callbacks below close this attempt with finishAttempt, on success with the ad
        // and on failure with the error message.
        tracker.beginAttempt(AdProvider.MEDIATOR, latestState.customFloor, startTime)

        // A null bid leaves LevelPlay's network data as it was; the load still proceeds.
        deps.store.loadAmazonBid()?.let { bid ->
            network.setBidNetworkData(IronSource.AD_UNIT.INTERSTITIAL, deps.store.config.slotUuid, bid)
        }

        // The cycle's ad unit is used unless it is empty; in that case the config's adUnitId is
        // used.
        val adUnitId = latestState.mediatorAdUnit.ifEmpty { network.config.interMediatorConfig.adUnitId }
        // Suspends until a listener callback resumes it or the caller cancels.
        val result = suspendCancellableCoroutine { continuation ->
            val ad = LevelPlayInterstitialAd(adUnitId)
            ad.setListener(object : MelveLixAdListenerAdapter() {
                override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                    // The listener is detached first, so this ad cannot run either callback a
                    // second time.
                    ad.setListener(null)
                    // Revenue is multiplied by 1000, so 0.0025 becomes 2.5.
                    val adData = IronSourceAdEvent(
                        AdType.INTERSTITIAL,
                        latestState.impressionId,
                        startTime,
                        clock.now(),
                        AdUnitKey(adInfo.revenue * 1000.0),
                        adInfo.adUnitId,
                        adInfo.instanceId,
                        adInfo.instanceName,
                        adInfo.creativeId,
                        adInfo.adNetwork
                    )
                    val eventTracker = InterstitialEventTracker(adData, false, deps.delegate.dependencies)
                    val interstitial = MelveLixInterstitial(adData, eventTracker, ad, clock)
                    // The attempt is closed before the active check, so it is recorded even when
                    // the caller has already gone.
                    tracker.finishAttempt(AdProvider.MEDIATOR, ad = adData, customFloor = latestState.customFloor)
                    // When the caller has cancelled, the ad is dropped and loaded stays false, so
                    // canShow does not report an ad that no caller holds.
                    if (continuation.isActive) {
                        loaded = true
                        continuation.resume(
                            InterstitialMediatorResult.SuccessResult2(interstitial, null, adData.revenue.let(::AdUnitKey))
                        )
                    }
                }

                override fun onAdLoadFailed(error: LevelPlayAdError) {
                    ad.setListener(null)
                    if (EasyInterstitialLogger.isEnabled) {
                        EasyInterstitialLogger.logger.log(Level.INFO, "[MelveLixInter] load failed: ${error.errorMessage}")
                    }
                    // The failure is recorded on the tracker whether or not the caller is still
                    // waiting.
                    tracker.finishAttempt(AdProvider.MEDIATOR, issue = error.errorMessage)
                    if (continuation.isActive) {
                        continuation.resume(InterstitialMediatorResult.FailResult(error.errorMessage))
                    }
                }
            })
            // On cancellation the listener is dropped, so a late result changes neither the
            // tracker nor the loaded flag.
            continuation.invokeOnCancellation { ad.setListener(null) }
            // The load starts only after the listener and the cancellation hook are in place, so
            // an early callback still finds both.
            ad.loadAd()
        }
        return result
    }
}
