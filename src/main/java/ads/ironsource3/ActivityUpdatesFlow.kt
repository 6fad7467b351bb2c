package ads.ironsource3

import android.app.Activity
import com.lorrafen.ads.AdActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the activity updates whose activity is a client activity.
 */
internal class ActivityUpdatesFlow(
    private val source: Flow<Pair<Int, Activity>>,
) : Flow<Pair<Int, Activity>> {

    /**
     * Each collector starts its own collection of source. Updates for non-client activities are
     * dropped and never reach the collector.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        source.collect { update ->
            if (AdActivities.isClientActivity(update.second)) {
                collector.emit(update)
            }
        }
    }
}
