/*
 * Passes on only those (Int, Activity) pairs from the upstream flow whose activity equals the
 * given one. Each collect collects the upstream once, through a private collector that drops every
 * other pair.
 */
package ads.banner2

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFilter(private val upstream: Flow<Pair<Int, Activity>>, private val activity: Activity) :
    Flow<Pair<Int, Activity>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(ActivityFilterCollector(collector, activity))
    }

    private class ActivityFilterCollector(
        private val downstream: FlowCollector<Pair<Int, Activity>>,
        private val activity: Activity
    ) : FlowCollector<Pair<Int, Activity>> {

        override suspend fun emit(value: Pair<Int, Activity>) {
            if (value.second == activity) downstream.emit(value)
        }
    }
}
