/*
 * Forwards the second element of each emitted pair to the wrapped collector and discards the
 * first.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveActivityMapper(
    private val upstream: FlowCollector<Activity>
) : FlowCollector<Pair<*, Activity>> {
    override suspend fun emit(value: Pair<*, Activity>) {
        upstream.emit(value.second)
    }
}
