/*
 * Bridges Unity calls to the shared ads core and pushes ad events back to Unity as named messages.
 * AdsInit sets the log level from its params, then runs asynchronously. After the init job step it
 * sends EASdkInitialized and starts a flow that reports banner, interstitial and rewarded
 * availability. The interstitial and rewarded Enable/Disable pairs start or cancel a stored job
 * under a per-format lock. That job maps integer state codes to strings and sends each one to
 * Unity. Most other entry points pass their arguments straight to adsManager and return its
 * result.
 */
package com.lorrafen.ads.unity

import androidx.annotation.Px
import app.banner4.BannerPosition
import app.coroutine3.AppScopes
import logging.AdsLog
import com.lorrafen.ads.AdsCore
import com.lorrafen.ads.AdsManager
import com.lorrafen.consent2.unity.UnitySchedulers
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asCoroutineDispatcher

@UnityCallable
public object AdsPlugin {

    /**
     * Message names and payload keys; Unity receives them exactly as written here.
     */
    private const val INTER_STATE_ENABLED = "interstitial_enabled"
    private const val EAAdsStatusChanged = "EAAdsStatusChanged"
    private const val EAInterstitialStateChanged = "EAInterstitialStateChanged"
    private const val EARewardedStateChanged = "EARewardedStateChanged"
    private const val EASdkInitialized = "EASdkInitialized"
    private const val BANNER_STATE_ENABLED = "banner_enabled"
    private const val REWARDED_STATE_ENABLED = "rewarded_enabled"
    private const val LOGS = "logs"
    private const val STATE = "state"

    /**
     * State strings sent under the STATE key; COMPLETED is produced only by the rewarded mapping.
     */
    private const val IDLE = "idle"
    private const val COMPLETED = "completed"
    private const val CACHED = "cached"
    private const val SHOWN = "shown"
    private const val CLICKED = "clicked"
    private const val CLOSED = "closed"

    /**
     * Each job holds a running state subscription; it is written only while holding the matching
     * lock below.
     */
    private var interstitialCallbackJob: Job? = null
    private var rewardedCallbackJob: Job? = null

    /**
     * Interstitial and rewarded use separate locks, so toggling one format never waits on the
     * other.
     */
    private val interstitialLock = Any()
    private val rewardedLock = Any()

    /**
     * Resolved once, when the object is first initialized, and shared by every method.
     */
    private val adsManager: AdsCore = AdsManager.core

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun AdsInit(params: String) {
        // The logs key is optional; when it is absent the current log level is kept. When it is
        // present, true enables every level and false turns logging off.
        UnityParams.parse(params, "couldn't parse init params").let { initParams ->
            if (initParams.has(LOGS)) {
                AdsLog.level =
                    if (initParams.getBoolean(LOGS)) Level.ALL else Level.OFF
            }
        }

        // The method returns at once; the SDK may still be uninitialized when AdsInit returns.
        AppScopes.mainScope.launch {
            withContext(UnityDispatchers.single) {
                // Waits for the ads SDK initialization before notifying Unity
                adsManager.getInitializationJob().E()
                // This is sent before observation begins, so Unity gets it ahead of any
                // EAAdsStatusChanged message.
                UnityMessage(EASdkInitialized).send()
                // Catches failures while the observer is being set up; errors raised later during
                // collection go to the handler in observeAdsAvailabilityFlow.
                runCatching {
                    observeAdsAvailabilityFlow()
                }.onFailure { error ->
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.SEVERE, "Can't start observing ads availability flow", error)
                    }
                }
            }
        }
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun DisableBanner() {
        adsManager.pause()
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun DisableInterstitial() {
        // Holding the lock keeps cancel-and-clear from interleaving with the check-and-start in
        // EnableInterstitial.
        synchronized(interstitialLock) {
            adsManager.startElveRen()
            interstitialCallbackJob?.cancel()
            // Clearing the field lets a later EnableInterstitial start a fresh subscription.
            interstitialCallbackJob = null
        }
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun DisableRewarded() {
        synchronized(rewardedLock) {
            adsManager.clearCallbacks()
            rewardedCallbackJob?.cancel()
            rewardedCallbackJob = null
        }
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun EnableBanner() {
        adsManager.resume()
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun EnableInterstitial() {
        synchronized(interstitialLock) {
            adsManager.stopElveRen()
            // `!= true` is true for a null job and for a finished or cancelled one, such as a job
            // whose flow ended in catch. Repeated Enable calls therefore never stack collectors.
            if (interstitialCallbackJob?.isActive != true) {
                setInterstitialCallback()
            }
        }
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun EnableRewarded() {
        synchronized(rewardedLock) {
            adsManager.showAd()
            // Same check as EnableInterstitial: a new rewarded subscription starts only if none is
            // active.
            if (rewardedCallbackJob?.isActive != true) {
                setRewardedCallback()
            }
        }
    }

    /**
     * This zero-argument overload returns the core's height directly; the overload that takes a
     * height returns adsManager.dpToPx of its argument instead.
     */
    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun GetBannerHeight(): Int = adsManager.getHeightPx()

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun GetLastAnrTimeInterval(): Long = adsManager.getSessionStartTime()

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun GetLastCrashTimeInterval(): Long = adsManager.getSessionDuration()

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun HideBanner() {
        adsManager.hide()
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun IsInterstitialCached(placement: String): Boolean =
        adsManager.isBlocked(placement)

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun IsInterstitialReady(placement: String): Boolean =
        adsManager.canLoad(placement)

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun IsRewardedCached(placement: String): Boolean =
        adsManager.isLoaded(placement)

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun SetAppScreen(screenName: String?) {
        adsManager.onScreenName(screenName)
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun SetLevelAttempt(levelAttempt: Int) {
        adsManager.recordLevel(levelAttempt)
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun SetRemoveAdsPurchased(purchased: Boolean) {
        adsManager.setDisableAdsPurchased(purchased)
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun ShowBanner(placement: String, position: String) {
        // Uses a vertical offset of 0; the three-argument overload passes the caller's offset.
        adsManager.show(placement, BannerPosition.parse(position), 0)
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun ShowInterstitial(placement: String): Boolean =
        adsManager.isPlacementEnabled(placement)

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun ShowMaxMediationDebugger() {
        adsManager.reset()
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun ShowRewarded(placement: String): Boolean =
        adsManager.isPlacementReady(placement)

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun TrackUserAction() {
        adsManager.flush()
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun UpdateInterDelay() {
        adsManager.release()
    }

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun GetBannerHeight(@Px availableHeight: Int): Int = adsManager.dpToPx(availableHeight)

    @Suppress("unused")
    @UnityCallable
    @JvmStatic
    public fun ShowBanner(placement: String, position: String, @Px verticalOffsetPx: Int) {
        adsManager.show(
            placement,
            BannerPosition.parse(position),
            verticalOffsetPx
        )
    }

    /**
     * The handler catches only exceptions that escape the launched coroutine. CoroutineScope here
     * builds a new scope with its own Job, so this collector is not tied to AppScopes or to the
     * callback jobs.
     */
    private fun observeAdsAvailabilityFlow() {
        val exceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.SEVERE, "Error processing $EAAdsStatusChanged event", throwable)
                }
            }

        // The destructuring order is banner, interstitial, rewarded, taken from the element's
        // component1 to component3.
        adsManager.getStates()
            .onEach { (isBannerAvailable, isInterAvailable, isRewardedAvailable) ->
                UnityMessage(EAAdsStatusChanged)
                    .put(BANNER_STATE_ENABLED, isBannerAvailable)
                    .put(INTER_STATE_ENABLED, isInterAvailable)
                    .put(REWARDED_STATE_ENABLED, isRewardedAvailable)
                    .send()
            }
            .launchIn(CoroutineScope(UnitySchedulers.single().asCoroutineDispatcher() + exceptionHandler))
    }

    private fun setInterstitialCallback() {
        // The Job that launchIn returns is stored so DisableInterstitial can cancel it.
        interstitialCallbackJob = adsManager.getLoadStatus()
            .map {
                // The SDK reports the interstitial state as an int code
                when (it) {
                    // For example, code 2 becomes "shown"; codes outside 0 to 4 become "UNKNOWN"
                    // instead of failing the flow.
                    0 -> IDLE
                    1 -> CACHED
                    2 -> SHOWN
                    3 -> CLICKED
                    4 -> CLOSED
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                withContext(UnityDispatchers.single) {
                    UnityMessage(EAInterstitialStateChanged)
                        .put(STATE, state)
                        .send()
                }
            }
            .catch { error ->
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.SEVERE, "Error received in stream $EAInterstitialStateChanged", error)
                }
            }
            .launchIn(AppScopes.mainScope)
    }

    private fun setRewardedCallback() {
        // The Job is stored so DisableRewarded can cancel it.
        rewardedCallbackJob = adsManager.getRewardedStatus()
            .map {
                // The SDK reports the rewarded state as an int code
                when (it) {
                    0 -> IDLE
                    1 -> CACHED
                    2 -> SHOWN
                    3 -> CLICKED
                    // Rewarded inserts COMPLETED at 4, so CLOSED is 5 here but 4 in the
                    // interstitial mapping.
                    4 -> COMPLETED
                    5 -> CLOSED
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                withContext(UnityDispatchers.single) {
                    UnityMessage(EARewardedStateChanged)
                        .put(STATE, state)
                        .send()
                }
            }
            .catch { error ->
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.SEVERE, "Error received in stream $EARewardedStateChanged", error)
                }
            }
            .launchIn(AppScopes.mainScope)
    }
}
