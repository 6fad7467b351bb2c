/*
 * Reduces the pairs coming out of an ActivityFilter to their Int part. Each collect wraps the
 * downstream collector in one that forwards value.first.
 */
package ads.banner2

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IdMapper(private val source: ActivityFilter) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IdMapCollector(collector))
    }

    private class IdMapCollector(private val downstream: FlowCollector<Int>) :
        FlowCollector<Pair<Int, Activity>> {

        override suspend fun emit(value: Pair<Int, Activity>) {
            downstream.emit(value.first)
        }
    }
}
