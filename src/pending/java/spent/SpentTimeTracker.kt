package spent

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ads.prefs.SessionState
import app.coroutines4.AppScopes
import tk.SessionTracker

class SpentTimeTracker(
    sessionTracker: SessionTracker,
    val timeSource: SessionState,
    val analyticsHolder: AnalyticsHolder,
) {
    var trackingJob: Job? = null

    init {
        FlowAdapter(sessionTracker.stateFlow, 0)
            .distinctUntilChanged()
            .onEach { ActivityFlowCollector(this, it as Boolean).run() }
            .launchIn(AppScopes.ioScope)

        timeSource.settings
            .drop(1)
            .onEach { IntervalEventCollector(it, this).run() }
            .launchIn(AppScopes.ioScope)
    }
}
