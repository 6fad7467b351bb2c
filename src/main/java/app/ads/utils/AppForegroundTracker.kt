/*
 * Keeps a foreground or background flag for the app, fed by the session tracker's state flow and
 * stored as 101 or 100. Two collections start in the main app scope when the object is built. The
 * first maps each tracker state into the flag. The second logs every later change. Callers can
 * read the flag directly or observe it as a flow, with or without its current value.
 */
package app.ads.utils

import ads.logging.AdsLogger
import ads.logging.EasyAdsLogger
import android.app.Application
import app.coroutine3.AppScopes
import app.lifecycle2.ApplicationStateSource
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tk.SessionTracker

internal class AppForegroundTracker(
    val application: Application,
    sessionTracker: SessionTracker,
) : ApplicationStateSource {

    // 100 = background, 101 = foreground
    private val foregroundState: MutableStateFlow<Int> = MutableStateFlow(100)


    init {
        val stateFlow = sessionTracker.stateFlow
        stateFlow.onEach { state ->
            val foreground = if (state == 101 || state == 103) 101 else 100
            // A StateFlow ignores a value equal to its current one, so tracker changes that map to
            // the same flag emit nothing.
            foregroundState.value = foreground
        }.launchIn(AppScopes.mainScope)
        observeState(false).onEach {
            val log = EasyAdsLogger
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(
                    level,
                    "[AdApplicationTracker] " + when (it) {
                        101 -> "foreground"
                        100 -> "background"
                        else -> "Not Implemented!"
                    }
                )
            }
        }.launchIn(AppScopes.mainScope)
    }
    override fun observeState(current: Boolean): Flow<Int> {
        return when(current) {
            true -> foregroundState.asStateFlow()
            // drop(1) skips the value the StateFlow replays to a new collector, so only later
            // changes arrive. This is why the logger does not log the starting background state.
            false -> foregroundState.asStateFlow().drop(1)
        }
    }
    fun isForeground() : Boolean {
        return 101 == foregroundState.value
    }
}
