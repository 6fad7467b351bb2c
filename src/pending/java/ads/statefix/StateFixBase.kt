/*
 * Drives a state fix from the state events of an ActivityTracker. enable launches two jobs in
 * AppScopes.mainScope: one that waits three seconds and then calls onStateChanged(1) once a client
 * activity is current, and one that passes later state values of the current client activity to
 * onStateChanged. disable cancels and clears both jobs, and subclasses supply onStateChanged.
 */
package ads.statefix

import androidx.annotation.CallSuper
import com.lorrafen.ads.AdActivities
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.Logger2
import tracker.ActivityTracker
import app.coroutine3.AppScopes

abstract class StateFixBase(
    val activityTracker: ActivityTracker,
    log: Logger2
) {

    val logger: Logger2 = log

    /**
     * Both jobs are set by enable and set back to null by disable.
     */
    var enableJob: Job? = null
    var listenerJob: Job? = null

    abstract fun onStateChanged(state: Int)

    /**
     * Disable this fix.
     */
    @CallSuper
    open fun disable() {
        val level = Level.FINE
        if (logger.isEnabled) {
            logger.logger.log(level, "Disable state fix")
        }
        enableJob?.cancel()
        enableJob = null

        listenerJob?.cancel()
        listenerJob = null
    }

    /**
     * Enables the listeners of this fix. onStateChanged(1) is called once the current
     * client activity is selected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @CallSuper
    fun enable() {
        val level = Level.FINE
        if (logger.isEnabled) {
            logger.logger.log(level, "Enable state fix")
        }

        enableJob = AppScopes.mainScope.launch {
            // If the job is cancelled before this delay ends, onStateChanged(1) is never called.
            delay(3.seconds)
            activityTracker.onStateChangedFlow()
                .filter { it.first == 102 }
                .map { it.second }
                // Starts with the activity that is current at collection time
                .onStart {
                    val activity = activityTracker.currentActivity
                    if (activity != null) {
                        emit(activity)
                    }
                }
                .filter { AdActivities.isClientActivity(it) }
                .filter { activityTracker.currentActivity == it }
                .flowOn(Dispatchers.Default)
                .take(1)
                .onEach { onStateChanged(1) }
                .collect()
        }

        listenerJob = activityTracker.onStateChangedFlow()
            .drop(2)
            .filter { (_, activity) -> AdActivities.isClientActivity(activity) }
            .filter { (_, activity) -> activity == activityTracker.currentActivity }
            .map { (state, _) -> state }
            .distinctUntilChanged()
            .flatMapLatest { state -> flowOf(state) }
            .onEach { state -> onStateChanged(state) }
            .launchIn(AppScopes.mainScope)
    }

}
