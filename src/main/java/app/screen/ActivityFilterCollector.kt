/*
 * Forwards to the wrapped collector only those activities for which isAdActivity() returns true,
 * and drops all others without emitting.
 */
package app.screen

import android.app.Activity
import com.lorrafen.ads.isAdActivity
import kotlinx.coroutines.flow.FlowCollector

class ActivityFilterCollector(
    private val downstream: FlowCollector<Activity>,
) : FlowCollector<Activity> {

    override suspend fun emit(value: Activity) {
        if (value.isAdActivity()) {
            downstream.emit(value)
        }
    }

}
