/*
 * Declares an abstract integer metric whose storage, session handling and flow scope all come from
 * IntMetric. It also names Metric<Int> but adds no members of its own.
 */
package app.revenue

import app.prefs.SharedPreferenceStore
import kotlinx.coroutines.CoroutineScope
import metrics.EventId
import metrics.IntMetric
import metrics.Metric

internal abstract class AbstractRecordState(state: SharedPreferenceStore,
                                            sessionState: SharedPreferenceStore,
                                            id: EventId,
                                            stateFlowScope: CoroutineScope)
    : IntMetric(state, sessionState, id, stateFlowScope), Metric<Int>
