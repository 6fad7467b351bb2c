package ads.statefix

import android.app.Activity
import com.lorrafen.ads.AdActivities
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps an activity to a state code: 2 when it matches [AdActivities.isAdActivity], 3 otherwise.
 */
class ActivityStateMapFlow<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not an Activity throws. Every activity yields exactly one code.
        val appState = if (AdActivities.isAdActivity(value as Activity)) 2 else 3
        downstream.emit(appState)
    }
}
