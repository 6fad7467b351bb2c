/*
 * Runs a timer that tells subscribers of events to force-close a shown interstitial. handleEvent
 * takes the three event kinds. UpdateConfig swaps config, and mode is recomputed only when the new
 * value differs. Shown checks the ad against the current mode's rules and, if they pass, starts a
 * delay of closeDelaySec seconds that ends in an emit. Closed cancels the pending timer. At most
 * one timer is kept in timerJob, every Shown first cancels the previous one whatever the outcome,
 * and all coroutines run in the main app scope this class delegates to.
 */
package app.interstitial

import app.ads.model2.getCreativeIdOrUnknown
import forcecloselog.ForceCloseLog
import app.coroutines3.AppScopes
import app.interstitial.config.ForceCloseConfig
import easyinterstitial.EasyInterstitialLogger
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class InterstitialCloseButtonWatcherImpl(
    initialConfig: ForceCloseConfig
) :
    CoroutineScope by AppScopes.mainScope {

    private val tag = "[${InterstitialCloseButtonWatcherImpl::class.java.simpleName}]"

    /**
     * Holds the single pending timer; getAndSet in cancelTimer takes it out, so each job is
     * cancelled at most once.
     */
    private val timerJob = AtomicReference<Job?>(null)

    // 0 disabled, 1 app ids, 2 fallback placements, 3 app ids and fallback placements,
    // 4 creative id, 5 timer only
    private var mode: Byte = 0

    /**
     * afterChange runs on every assignment to config; equal configs are ignored, so mode is
     * recomputed only on a real change.
     */
    private val configProperty =
        object : ObservableProperty<ForceCloseConfig>(initialConfig) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: ForceCloseConfig,
                newValue: ForceCloseConfig
            ) {
                if (oldValue != newValue) {
                    val log = ForceCloseLog.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "$tag: onConfigUpdated $newValue")
                    }
                    updateMode(newValue)
                }
            }
        }

    private var config by configProperty

    /**
     * No replay or buffer: an emit waits until current subscribers take the event, and with no
     * subscriber the event is lost.
     */
    private val closeEvents = MutableSharedFlow<Unit>()

    val events: SharedFlow<Unit> = closeEvents

    /**
     * The delegate does not call afterChange for the initial value, so mode has to be set here.
     */
    init {
        updateMode(initialConfig)
    }

    internal fun handleEvent(event: InterstitialEvent) {
        when (event) {
            is InterstitialEvent.Closed -> {
                cancelTimer()
                val log = ForceCloseLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$tag Interstitial Closed")
                }
            }
            is InterstitialEvent.Shown -> {
                handleShown(event.ad)
            }
            is InterstitialEvent.UpdateConfig -> {
                // Changes mode for later Shown events only; a timer already running keeps its
                // captured delay.
                config = event.config
            }
        }
    }

    private fun handleShown(ad: InterstitialAd2) {
        val adSource = ad.adState.adSource
        val provider = ad.adState.network.adProvider
        // null means the timer is disabled and false means the rules were not met; both cancel any
        // running timer below.
        val isSatisfiedCondition = when (mode.toInt()) {
            0 -> null
            4 -> {
                // the creative id has to match before the configured lists are checked
                val myCreativeId = ad.adState.getCreativeIdOrUnknown()
                if (!config.creativeId.containsValue(myCreativeId)) {
                    false
                } else {
                    val appIds: Array<String>? = config.appIds
                    val fallbackPlacements: Array<String>? = config.fallbackPlacements

                    when {
                        // both lists are configured - both have to match
                        appIds.isNullOrEmpty().not() && fallbackPlacements.isNullOrEmpty().not() -> {
                            appIds.containsValue(adSource) &&
                                fallbackPlacements.containsValue(provider)
                        }

                        // only app ids are configured
                        appIds.isNullOrEmpty().not() -> {
                            appIds.containsValue(adSource)
                        }

                        // only fallback placements are configured
                        fallbackPlacements.isNullOrEmpty().not() -> {
                            fallbackPlacements.containsValue(provider)
                        }

                        else -> true
                    }
                }
            }
            1 -> {
                // Mode 1: the ad source must appear in appIds; a null source fails.
                config.appIds.containsValue(adSource)
            }
            2 -> {
                // Mode 2 checks the network provider against fallbackPlacements.
                config.fallbackPlacements.containsValue(provider)
            }
            3 -> {
                // Mode 3 needs both the source and the provider to match.
                config.appIds.containsValue(adSource) &&
                    config.fallbackPlacements.containsValue(provider)
            }
            5 -> {
                // Mode 5 starts the timer for every shown ad.
                true
            }
            else -> null
        }

        when (isSatisfiedCondition) {
            true -> {
                // The delay is read once here, so a config update during the wait does not change
                // it; the log below re-reads config.
                val closeDelay = config.closeDelaySec
                cancelTimer()

                timerJob.set(
                    launch {
                        try {
                            delay(closeDelay.seconds)
                            closeEvents.emit(Unit)
                        } catch (e: CancellationException) {
                            val log = ForceCloseLog.log
                            if (log.isEnabled) {
                                log.logger.log(Level.CONFIG, "$tag: Timer was cancelled.")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val log = ForceCloseLog.log
                            if (log.isEnabled) {
                                log.logger.log(Level.SEVERE, "$tag: start timer exception: ${e.message}")
                            }
                        }
                    }
                )
                val log = ForceCloseLog.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "$tag Interstitial Shown with Force Close Button timer: ${config.closeDelaySec} seconds."
                    )
                }
            }
            false -> {
                cancelTimer()
                val log = ForceCloseLog.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "$tag Interstitial Shown, timer skipped, condition for mode(${mode}) not passed."
                    )
                }
            }
            null -> {
                cancelTimer()
                val log = ForceCloseLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "$tag Interstitial Shown with Force Close Button timer - disabled!")
                }
            }
        }
    }

    private fun cancelTimer() {
        timerJob.getAndSet(null)?.cancel()
    }

    private fun updateMode(newConfig: ForceCloseConfig) {
        mode = newConfig.computeMode()
        val log = ForceCloseLog.log
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "$tag InterstitialCloseButtonWatcher mode updated: InterstitialCloseWatcherMode(mode=$mode)"
            )
        }
    }

    /**
     * Checks run in order: creativeId takes precedence over the lists. Mode 5 is reached only for
     * an enabled config whose creativeId and both lists are null or empty.
     */
    private fun ForceCloseConfig.computeMode(): Byte {
        return when {
            !isEnabled -> 0
            creativeId.isNullOrEmpty().not() -> 4
            appIds.isNullOrEmpty().not() && fallbackPlacements.isNullOrEmpty() -> 1
            fallbackPlacements.isNullOrEmpty().not() && appIds.isNullOrEmpty() -> 2
            fallbackPlacements.isNullOrEmpty().not() && appIds.isNullOrEmpty().not() -> 3
            creativeId.isNullOrEmpty() && appIds.isNullOrEmpty() && fallbackPlacements.isNullOrEmpty() -> 5
            else -> {
                0
            }
        }
    }

    /**
     * Returns false when either the value or the array is null, so a missing list never matches.
     */
    private fun Array<String>?.containsValue(value: String?): Boolean {
        return value != null && this != null && this.contains(value)
    }
}
