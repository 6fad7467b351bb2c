/*
 * Builds two pipelines on the IO scope at construction. Session states are mapped to an active
 * flag, and only changes start or stop tracking. Spent-time values are checked for milestone
 * events.
 */
package spent

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ads.prefs.SessionState
import app.coroutines4.AppScopes
import tk.SessionTracker

internal class SpentTimeTracker(
    sessionTracker: SessionTracker,
    val timeSource: SessionState,
    val analyticsHolder: AnalyticsHolder,
) {
    var trackingJob: Job? = null

    init {
        // Session states 101 and 103 count as active time.
        flow { sessionTracker.stateFlow.collect(MappingFlowCollector(this)) }
            .distinctUntilChanged()
            .onEach { ActivityFlowCollector(this, it).run() }
            .launchIn(AppScopes.ioScope)

        // The first emitted value is skipped, so it never sends a milestone event.
        timeSource.getSettings()
            .drop(1)
            .onEach { IntervalEventCollector(it, this).run() }
            .launchIn(AppScopes.ioScope)
    }
}
