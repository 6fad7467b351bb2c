package app.stopapp

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only the activity events accepted by [ActivityFilterCollector].
 */
class ActivityFilterFlow(
    private val upstream: Flow<Pair<Int, Activity>>,
    private val manager: AgateManagerImpl
) : Flow<Pair<Int, Activity>> {

    /**
     * Each collection wraps the given collector, so the manager state is checked on every emitted
     * event.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(
            ActivityFilterCollector(
                collector, manager
            )
        )
    }


}
