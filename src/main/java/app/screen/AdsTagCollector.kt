/*
 * Ignores the received activity and emits the fixed tag "ads" downstream for every one.
 */
package app.screen

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

class AdsTagCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Activity> {
    override suspend fun emit(value: Activity) {
        downstream.emit("ads")
    }
}
