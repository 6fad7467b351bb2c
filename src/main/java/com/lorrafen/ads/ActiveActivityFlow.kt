/*
 * Wraps a flow of activities and forwards only those not finishing. A private collector between
 * the source and the caller's collector checks isFinishing on each emission.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveActivityFlow(
    private val source: Flow<Activity>
) : Flow<Activity> {
    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(ActiveActivityFilter(collector))
    }

    private class ActiveActivityFilter(
        private val downstream: FlowCollector<Activity>
    ) : FlowCollector<Activity> {
        override suspend fun emit(value: Activity) {
            if (value.isFinishing == false) {
                downstream.emit(value)
            }
        }
    }
}
