/*
 * Turns each consent status into true only when its per-network map holds true for ETS; a missing
 * entry gives false.
 */
package app.analytics.batch

import analytics2.AdapterId
import consent4.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector

class MappedCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<ConsentStatus> {
    override suspend fun emit(value: ConsentStatus) {
        downstream.emit(value.getConsentsByNetwork()[AdapterId.ETS] == true)
    }
}
