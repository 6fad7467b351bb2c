package app.stopapp

import agate.isBlocked
import android.app.Activity
import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper for [kotlinx.coroutines.flow.FlowCollector] that filters activity events.
 * Each event consists of an event type and the activity.
 *
 * Passes events of types 100, 101 and 102 for any activity except [ConsentActivity]
 * while the current AGate status is blocked.
 */
class ActivityFilterCollector(
    private val downstream: FlowCollector<Pair<Int, Activity>>,
    private val manager: AgateManagerImpl
) : FlowCollector<Pair<Int, Activity>> {

    override suspend fun emit(value: Pair<Int, Activity>) {
        val (event, activity) = value
        // The state is read per event, so only events emitted while blocked pass. ConsentActivity
        // always passes through unblocked. Types outside 100 to 102 are dropped.
        if (manager.currentState().status.isBlocked &&
            activity !is ConsentActivity &&
            (event == 100 ||
                    event == 101 ||
                    event == 102)
        ) {
            downstream.emit(value)
        }
    }


}
