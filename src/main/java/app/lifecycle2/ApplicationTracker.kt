/*
 * Tracks whether the application is in foreground (101) or background (100) from activity events,
 * starting as background. The init block collects the activity tracker's key changes on the main
 * scope and calls updateState, which writes only real transitions into one StateFlow. observeState
 * hands out read-only views of that same flow, differing only in whether the current value is
 * replayed.
 */
package app.lifecycle2

import activity.ActivityTracker
import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.SessionLogger
import app.coroutines3.AppScopes
import java.util.logging.Level

/**
 * Application lifecycle-based entity to determine foreground/background moment.
 * @param context Application context
 * @param activityTracker source of activity events
 */
class ApplicationTracker(
    context: Context,
    activityTracker: ActivityTracker,
) : ApplicationStateSource {

    private val application = context.applicationContext as Application

    // 100 - background, 101 - foreground
    private val stateFlow: MutableStateFlow<Int> = MutableStateFlow(100)

    /**
     * Collection starts at construction and lives as long as AppScopes.mainScope. Any event that
     * arrives while ignoreEvents is true is dropped before the when is reached.
     */
    init {
        activityTracker.keyChanges.asSharedFlow()
            .filter { !activityTracker.ignoreEvents }
            .onEach { event ->
                // event 101 moves the application to foreground, event 201 to background
                when (event.first) {
                    // Only the first started activity, at count 1, switches to foreground. Later
                    // starts at counts 2, 3 and so on leave the state as it is.
                    101 -> if (activityTracker.startedCount == 1) updateState(101)
                    // Switches to background only once the last started activity has stopped and
                    // the count is back to 0.
                    201 -> if (activityTracker.startedCount == 0) updateState(100)
                }
            }
            .launchIn(AppScopes.mainScope)
    }

    private fun updateState(newState: Int) {
        // This guard stops a repeated value from being logged. The StateFlow would ignore an equal
        // assignment anyway, but the log line would still be written.
        if (newState != stateFlow.value) {
            if (SessionLogger.isEnabled) {
                SessionLogger.logger.log(
                    Level.INFO,
                    "[Application] " + when (newState) {
                        100 -> "background"
                        101 -> "foreground"
                        else -> "Not Implemented!"
                    }
                )
            }
            stateFlow.value = newState
        }
    }

    override fun observeState(
        excludeForeground: Boolean
    ): Flow<Int> {
        return if (excludeForeground) {
            // The drop count is fixed when observeState is called, not when the flow is collected.
            // If the app is in foreground at call time, the replayed 101 is emitted. Otherwise the
            // replayed value is skipped.
            stateFlow.asStateFlow().drop(if (stateFlow.value == 101) 0 else 1)
        } else {
            // Skips the value the StateFlow replays on collection, so only later transitions
            // arrive.
            stateFlow.asStateFlow().drop(1)
        }
    }
}
