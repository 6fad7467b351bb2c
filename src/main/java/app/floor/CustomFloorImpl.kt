/*
 * Walks a stored next-floor CPM through the config's floor list. Each failed mediator request
 * moves it one step, and what happens past the last floor depends on the cycle mode. The value
 * lives in the nextFloorCpm store. Three events reset it to the first floor: a changed config
 * through ConfigChangeObserver, each session start, and a load cycle that ends with no floor left
 * in the repeating modes. A disabled config makes every method a no-op, and both final-floor
 * checks then return true.
 */
package app.floor

import ads.prefs.DoubleStore
import ads.statefix.RetryStrategy
import ads.statefix.RetryStrategyFactory
import app.ads.AdUnitKey
import app.ads.config3.CustomFloorConfig
import app.ads.config3.CustomFloorConfig.CycleMode
import app.ads.config3.CustomFloorConfig.DalvaVelMode
import app.coroutine3.AppScopes
import app.logging.Logger2
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import valrivik.ValriVik
import valrivik.SessionState

internal class CustomFloorImpl(
    initialConfig: CustomFloorConfig,
    valriVikTracker: ValriVik,
    val nextFloorCpm: DoubleStore<Double?>,
    private val log: Logger2,
    retryStrategyFactory: RetryStrategyFactory
) {
    private val configDelegate = ConfigChangeObserver(initialConfig, this)
    var config by configDelegate

    /**
     * Created on first use from the config's delays between attempts.
     */
    val timer: RetryStrategy by lazy {
        // The timer is built from the config current at first access. A later config change resets
        // this timer but does not rebuild it with the new delays.
        retryStrategyFactory.create(config.delayTimeMillis)
    }

    init {
        valriVikTracker.sessionStates
            .filter { it == SessionState.STARTED }
            .onEach {
                resetFloor(config)
                timer.reset()
            }
            .launchIn(AppScopes.mainScope)
    }

    fun isFinalFloor(adUnitKey: AdUnitKey?): Boolean {
        if (!config.isEnabled) {
            return true
        }

        return when (config.cycleMode) {
            // In these modes, onRequestFailed stores null after the last custom floor, so a null
            // key marks the last attempt.
            CycleMode.FullCycleRepeat -> adUnitKey == null
            CycleMode.EndCycle -> adUnitKey == null
            // Example: with floors [3.0, 2.0, 1.0], a key priced 1.0 gives index 2, which equals
            // size - 1, so the result is true. A null or unlisted price gives index -1.
            CycleMode.CustomFloorsOnly -> config.floorsCpm.indexOf(adUnitKey?.price) == config.floorsCpm.size - 1
        }
    }

    fun isFinalFloorStrict(adUnitKey: AdUnitKey?): Boolean {
        if (!config.isEnabled) {
            return true
        }

        return when (config.cycleMode) {
            CycleMode.FullCycleRepeat -> false
            CycleMode.EndCycle -> false
            CycleMode.CustomFloorsOnly -> when (config.dalvaVelMode) {
                DalvaVelMode.NoDalvaVel -> false
                DalvaVelMode.Always -> true
                DalvaVelMode.LastCustomFloorOnly -> config.floorsCpm.indexOf(adUnitKey?.price) == config.floorsCpm.size - 1
            }
        }
    }

    fun onElveRenEnded() {
        if (!config.isEnabled) {
            return
        }

        timer.reset()

        when (config.cycleMode) {
            CycleMode.FullCycleRepeat, CycleMode.CustomFloorsOnly -> {
                // A null floor means the failures ran past the list, so the next cycle starts
                // again at the first floor.
                if (nextFloorCpm.get() == null) {
                    resetFloor(config)
                    if (log.enabled) {
                        log.logger.log(
                            Level.FINE,
                            "[CustomFloor] load cycle ended with no fill, resetting next floor to $nextFloorCpm"
                        )
                    }
                }
            }
            CycleMode.EndCycle -> {}
        }
    }

    fun onRequestFailed() {
        if (!config.isEnabled) {
            return
        }

        val currentFloorCpm = nextFloorCpm.get()
        val floorIndex = config.floorsCpm.indexOf(currentFloorCpm)
        val nextFloorIndex = floorIndex + 1
        // todo do not use Double? value
        val nextFloor = if (currentFloorCpm != null && floorIndex != -1 && nextFloorIndex < config.floorsCpm.size) {
            config.floorsCpm[nextFloorIndex]
        } else {
            when (config.cycleMode) {
                CycleMode.FullCycleRepeat -> null
                CycleMode.EndCycle -> null
                CycleMode.CustomFloorsOnly -> config.floorsCpm.first()
            }
        }

        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[CustomFloor] mediator request for ${nextFloorCpm.get()} failed, next floor will be $nextFloor"
            )
        }
        nextFloorCpm.set(nextFloor)
    }

    fun resetFloor(config: CustomFloorConfig) {
        if (!config.isEnabled) {
            return
        }

        if (log.enabled) {
            log.logger.log(Level.FINE, "[CustomFloor] resetting floor value according to config $config")
        }
        nextFloorCpm.set(config.floorsCpm.first())
    }
}
