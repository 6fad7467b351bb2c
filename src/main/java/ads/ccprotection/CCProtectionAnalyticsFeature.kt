/*
 * Turns banner click-protection actions into analytics issues, each paired with an optional
 * formatted time delta, and emits them on a shared flow. dispatch does its bookkeeping on the
 * caller's thread and launches IO coroutines to emit. A container click schedules a 1009 issue
 * after 500 ms, which a later container, banner or zone click cancels through clickZoneJob. The
 * three timestamps persist across calls until BannerRefreshed clears them, and a stop-zone click
 * needs a recorded banner click first.
 */
package ads.ccprotection

import admodule.AdModuleDependencies
import adslog.BannerLog
import app.ads.banner.BannerClickIssue
import ads.timeformat.DurationFormatter
import ads.timeformat.TimeStep
import ads.timeformat.formatRange
import easybanner.EasyBannerLogger
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class CCProtectionAnalyticsFeatureImpl(
    dependencies: AdModuleDependencies
) : CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch, such as a requireNotNull failure in the stop-zone
     * branch, from cancelling the scope; CoroutineErrorHandler then only logs it.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + SupervisorJob() + CoroutineErrorHandler(CoroutineExceptionHandler)

    /**
     * Holds the delayed 1009 emission from the last container click, so later clicks can cancel
     * it.
     */
    var clickZoneJob: Job? = null

    /**
     * Wall-clock millis of the last banner click; this is the start point for the first stop-zone
     * delta.
     */
    var lastClickTime: Long? = null
    /**
     * Millis of the previous stop-zone click; once set, later stop-zone deltas are measured from
     * it instead of from the banner click.
     */
    var lastStopTime: Long? = null
    /**
     * Millis of the previous delay-zone click; while it is null, the next delay-zone issue carries
     * no delta.
     */
    var delayClickTime: Long? = null

    /**
     * With no replay, issues emitted while nothing collects are lost; one extra slot with
     * DROP_OLDEST means emit never suspends, and a slow collector sees only the newest issue.
     */
    private val events = MutableSharedFlow<Pair<BannerClickIssue, String?>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val eventsReadOnly =
        events as SharedFlow<Pair<BannerClickIssue, String?>>

    fun dispatch(event: CcProtectionAction) {
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(Level.CONFIG, "[CCProtectionAnalyticsFeature] dispatch($event)")
        }
        when (event) {
            CcProtectionAction.BannerRefreshed -> {
                if (BannerLog.isEnabled) {
                    BannerLog.logger.log(Level.CONFIG, "[CCProtectionAnalyticsFeature] Banner refreshed.")
                }
                lastClickTime = null
                lastStopTime = null
                delayClickTime = null
            }
            is CcProtectionAction.ContainerClick -> {
                // Cancelling before rescheduling keeps repeated clicks to one issue: container
                // clicks at 0 ms and 300 ms emit a single 1009 at about 800 ms.
                clickZoneJob?.cancel()
                when (event.clickType) {
                    Config.ClickType.SbePlayMarket -> {
                        clickZoneJob = launch {
                            delay(500)
                            events.emit(
                                Pair(BannerClickIssue(1009), null)
                            )
                        }
                    }
                    Config.ClickType.SbeCta -> {
                        clickZoneJob = launch {
                            delay(500)
                            events.emit(
                                Pair(BannerClickIssue(1009), null)
                            )
                        }
                    }
                }
            }
            CcProtectionAction.BannerClicked -> {
                clickZoneJob?.cancel()
                // A banner click within 500 ms of a container click cancels its pending 1009
                // issue.
                lastClickTime = System.currentTimeMillis()
            }
            CcProtectionAction.HideZoneClicked -> {
                launch {
                    clickZoneJob?.cancel()
                    events.emit(
                        Pair(BannerClickIssue(1002), null)
                    )
                }
            }
            CcProtectionAction.StopClickZoneClicked -> {
                launch {
                    clickZoneJob?.cancel()

                    // Starts from the previous stop-zone click if there is one, else from the
                    // banner click; with neither set, this throws, the handler logs it and nothing
                    // is emitted.
                    val stopTime = requireNotNull(lastStopTime ?: lastClickTime) {
                        "StopClickZone was drawn before first click!"
                    }
                    val currentTime = System.currentTimeMillis()
                    // Stored before emitting, so the next stop-zone click measures from this one.
                    lastStopTime = currentTime
                    val delta = DurationFormatter.formatRange(
                        stopTime, currentTime, TimeStep.STEP_1S
                    )
                    if (BannerLog.isEnabled) {
                        BannerLog.logger.log(
                            Level.CONFIG,
                            "[CCProtectionAnalyticsFeature] StopClickZone, time_1s delta = $delta"
                        )
                    }
                    events.emit(
                        Pair(BannerClickIssue(1003), delta)
                    )
                }
            }
            CcProtectionAction.DelayClickZoneClicked -> {
                launch {
                    clickZoneJob?.cancel()
                    // Read before it is overwritten, so the first delay-zone click emits a null
                    // delta and each later one emits the gap since the previous delay-zone click.
                    val lastTime = delayClickTime
                    val currentTime = System.currentTimeMillis()
                    val delta = if (lastTime != null) {
                        DurationFormatter.formatRange(
                            lastTime,
                            currentTime,
                            TimeStep.STEP_1S
                        )
                    } else {
                        null
                    }
                    if (BannerLog.isEnabled) {
                        BannerLog.logger.log(
                            Level.CONFIG,
                            "[CCProtectionAnalyticsFeature] DelayClickZone, time_1s delta = $delta"
                        )
                    }
                    delayClickTime = currentTime
                    events.emit(
                        Pair(BannerClickIssue(1004), delta)
                    )
                }
            }
        }
    }
}
