/*
 * Collects in one of three ways chosen by mode. Mode 0 filters an activity flow to client
 * activities that are not finishing. Mode 1 runs a supplied block. Any other mode collects a
 * shared flow through SetFilterCollector.
 */
package com.lorrafen.ads

import android.app.Activity
import app.billing2.SetFilterCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

@Suppress("UNCHECKED_CAST")
internal class ActivityFlowDispatcher<T> private constructor(
    private val mode: Int,
    private val source: Any
) : Flow<T> {

    /**
     * Pass mode 0 with a Flow of Activity, or a mode other than 0 and 1 with a SharedFlow, because
     * collect casts the source by that rule.
     */
    constructor(source: Flow<T>, mode: Int) : this(mode, source)

    constructor(block: suspend CoroutineScope.(FlowCollector<T>) -> Unit) : this(1, block)

    override suspend fun collect(collector: FlowCollector<T>) {
        when (mode) {
            0 -> (source as Flow<Activity>).collect(ClientActivityFilter(collector as FlowCollector<Activity>))
            // Mode 1 holds a block that is run inside its own scope with the collector
            1 -> coroutineScope {
                (source as suspend CoroutineScope.(FlowCollector<T>) -> Unit)(this, collector)
            }
            else -> (source as SharedFlow<T>).collect(SetFilterCollector(collector))
        }
    }
}
