/*
 * Emits the tracker's current activity to the collector once; when there is none, it emits nothing
 * and returns.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.ActivityTracker

internal class ActiveActivityCollector(
    private val activityProvider: ActivityTracker
) {
    suspend fun collectTo(collector: FlowCollector<Activity>) {
        val activity = activityProvider.currentActivity ?: return
        collector.emit(activity)
    }
}
