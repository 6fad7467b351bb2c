/*
 * Measures battery drain while the app is in the foreground and tracking is enabled in remote
 * config. The init block combines the config stream with the app state stream into an on/off flag,
 * and each change starts or stops a repeating timer. Each tick closes the pending interval with an
 * end reading and opens a new one with a start reading. Meanwhile a charging-state collector marks
 * the pending interval if charging occurred. Stopping saves the time left to the next tick so a
 * later start resumes the same schedule, and finished intervals are only logged.
 */
package app.battery.consumption

import admodule.AdModuleDependencies
import android.os.SystemClock
import app.battery.EasyBatteryInfo
import app.config.ConfigProvider
import app.coroutines2.AppCoroutineScopes
import app.lifecycle2.ApplicationStateSource
import battery.BatteryConsumptionConfig
import battery.BatteryConsumptionConfigImpl
import battery.config.BatteryConfigMapper
import battery.timer.RepeatableTimer
import battery2.BatteryInfoProviderImpl
import clock.Clock
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Application state reported while the app is in the foreground
internal const val PROCESS_STATE_FOREGROUND = 101

class BatteryConsumptionTracker(
    configProvider: ConfigProvider,
    applicationTracker: ApplicationStateSource,
    private val preferences: Clock,
    private val batterySource: BatteryInfoProviderImpl,
    private val dependencies: ConsumptionDependencies,
) {

    private var activeSession: RepeatableTimer? = null
    /**
     * Last stopped timer, kept only so a new session can take over its remainingMillis.
     */
    private var stoppedSession: RepeatableTimer? = null
    private var startJob: Job? = null
    /**
     * Wall-clock time of the latest foreground state emission, copied into each interval as it
     * opens.
     */
    private var intervalStartTimestamp: Long = 0L
    /**
     * Interval opened by onIntervalStart and not yet closed; null between sessions and right after
     * each close.
     */
    private var pendingInterval: BatteryConsumptionInterval.Builder? = null
    /**
     * Last config seen, starting from builder defaults; it supplies the tracking interval when a
     * session starts and is the fallback if the config stream fails.
     */
    private var currentState: BatteryConsumptionConfig =
        BatteryConsumptionConfigImpl.BatteryConsumptionConfigBuilder().build()
    /**
     * Holds the latest charging flag from batterySource and seeds wasCharged of each new interval.
     */
    private var isEnabled: Boolean = false

    init {
        // If the config stream throws, catch emits the last config, so combine keeps pairing it
        // with later app states. distinctUntilChanged then lets only real on/off changes reach
        // startSession or stopSession.
        EnabledFlow(
            StateMappingFlow(configProvider.observeConfig(BatteryConfigMapper(), false))
                .catch { emit(currentState) }
                .combine(applicationTracker.observeState(true).onEach { state ->
                    if (state == PROCESS_STATE_FOREGROUND) {
                        // Runs upstream of combine, so the timestamp is set before the enabled
                        // flag derived from this same state can start a session.
                        intervalStartTimestamp = System.currentTimeMillis()
                    }
                }) { config, state -> Pair(config, state) }
                .onEach { (config, _) -> currentState = config }
        )
            .distinctUntilChanged()
            .onEach { enabled ->
                if (enabled) startSession(currentState.trackingIntervalMillis)
                else stopSession()
            }
            .launchIn(AppCoroutineScopes.scope)
    }

    private fun startSession(intervalMillis: Long) {
        val log = EasyBatteryInfo.instance
        if (log.enabled) {
            log.delegate.log(Level.INFO, "[Consumption] Start tracking")
        }
        // Lives for the whole session; once the pending interval has seen charging, wasCharged
        // stays true until that interval closes.
        startJob = batterySource.chargingState
            .onEach { isCharging ->
                isEnabled = isCharging
                pendingInterval?.let { delta ->
                    if (!delta.wasCharged) {
                        delta.wasCharged = isCharging
                    }
                }
            }
            .launchIn(AppCoroutineScopes.scope)
        val onStart = { onIntervalStart(intervalMillis) }
        val timer = RepeatableTimer(intervalMillis, onStart, ::onIntervalEnd)
        // Continues the countdown of a previously stopped timer instead of restarting the schedule
        // from zero.
        stoppedSession?.let { timer.remainingMillis = it.remainingMillis }
        // compareAndSet keeps a timer from being started twice. On success an interval opens at
        // once, the first tick comes after remainingMillis and later ticks follow every
        // intervalMillis. Each tick ends the current interval before opening the next, so
        // intervals run back to back.
        if (timer.isRunning.compareAndSet(false, true)) {
            timer.startTime = SystemClock.elapsedRealtime()
            onStart()
            timer.job?.cancel()
            timer.job = flow {
                delay(timer.remainingMillis)
                while (true) {
                    emit(Unit)
                    delay(timer.intervalMillis)
                }
            }
                .onEach {
                    timer.onEnd()
                    timer.onStart()
                }
                .launchIn(AppCoroutineScopes.scope)
        }
        activeSession = timer
    }

    private fun stopSession() {
        val log = EasyBatteryInfo.instance
        if (log.enabled) {
            log.delegate.log(Level.INFO, "[Consumption] Stop tracking")
        }
        val timer = activeSession
        // Only a running timer has its remainder saved; pendingInterval is cleared below without
        // being closed, so a partly measured interval is dropped.
        if (timer != null && timer.isRunning.compareAndSet(true, false)) {
            timer.job?.cancel()
            // Keep the time left until the next tick so a restart continues the same schedule
            val elapsed = SystemClock.elapsedRealtime() - timer.startTime
            val remaining = timer.remainingMillis
            if (elapsed >= remaining) {
                val interval = timer.intervalMillis
                // Example: interval 60000, remaining 20000, elapsed 95000. Ticks were due at 20000
                // and 80000, so the overshoot is 75000 % 60000 = 15000 and the next tick is 45000
                // away.
                timer.remainingMillis = interval - (elapsed - remaining) % interval
            } else {
                // Example: remaining 20000, elapsed 5000 leaves 15000 until the first tick.
                timer.remainingMillis = remaining - elapsed
            }
            stoppedSession = timer
        }
        activeSession = null
        pendingInterval = null
        startJob?.cancel()
        startJob = null
    }

    private fun onIntervalStart(intervalMillis: Long) {
        val log = EasyBatteryInfo.instance
        if (log.enabled) {
            log.delegate.log(Level.INFO, "[Consumption] On interval start")
        }
        // Opening again while an interval is pending would overwrite its start reading, so the
        // call is skipped.
        if (pendingInterval != null) {
            if (log.enabled) {
                log.delegate.log(Level.WARNING, "[Consumption] onIntervalStart, interval already started, skipped")
            }
            return
        }
        val delta = BatteryConsumptionInterval.Builder()
        delta.foregroundStartTimestamp = intervalStartTimestamp
        delta.trackingIntervalMillis = intervalMillis
        delta.startData = batterySource.readBatteryState().let { state ->
            BatteryConsumptionData(
                state.level,
                state.health,
                state.temperature,
                System.currentTimeMillis()
            )
        }
        // An interval that opens while charging is marked charged from its start.
        delta.wasCharged = isEnabled
        pendingInterval = delta
    }

    private fun onIntervalEnd() {
        val log = EasyBatteryInfo.instance
        if (log.enabled) {
            log.delegate.log(Level.INFO, "[Consumption] On interval end")
        }
        // Does nothing when no interval is open, as after stopSession cleared it.
        val deltaBuilder = pendingInterval ?: return
        val intervalStart = deltaBuilder.startData ?: return
        val intervalEnd = batterySource.readBatteryState().let { state ->
            BatteryConsumptionData(
                state.level,
                state.health,
                state.temperature,
                System.currentTimeMillis()
            )
        }
        val interval = BatteryConsumptionInterval(
            deltaBuilder.foregroundStartTimestamp,
            deltaBuilder.trackingIntervalMillis,
            intervalStart,
            intervalEnd,
            deltaBuilder.wasCharged
        )
        // Cleared before the timer's following onStart so that call can open a new interval.
        pendingInterval = null
        if (log.enabled) {
            log.delegate.log(Level.INFO, "Battery consumption: $interval")
        }
    }
}
