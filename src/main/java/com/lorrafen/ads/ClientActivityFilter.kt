/*
 * Passes on only activities for which isClientActivity() holds and that are not finishing.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class ClientActivityFilter(
    private val upstream: FlowCollector<Activity>
) : FlowCollector<Activity> {
    override suspend fun emit(value: Activity) {
        if (value.isClientActivity() && value.isFinishing == false) {
            upstream.emit(value)
        }
    }
}
