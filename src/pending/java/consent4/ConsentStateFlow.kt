/*
 * Filters campaign events from a switchable filter flow. It passes on only events that are neither
 * FINISH nor BLOCKED_BY_AGATE, and only while the tracked current activity is not a
 * ConsentActivity. Each collect wraps the caller's collector, so the activity check runs for every
 * event at the moment it is emitted, not once when collection starts.
 */
package consent4

import ads.di.SwitchableFilterFlow
import bx.Flow
import bx.FlowCollector
import com.lorrafen.consent2.ui.consent.ConsentActivity

@Suppress("UNCHECKED_CAST")
internal class ConsentStateFlow(
    private val source: SwitchableFilterFlow,
    private val consentManager: ConsentManager2,
) : Flow<CampaignEvent> {

    private class ConsentStateCollector(
        private val downstream: FlowCollector<CampaignEvent>,
        private val consentManager: ConsentManager2,
    ) : FlowCollector<CampaignEvent> {
        override suspend fun emit(unsafeValue: CampaignEvent) {
            if (
                unsafeValue != CampaignEvent.FINISH &&
                unsafeValue != CampaignEvent.BLOCKED_BY_AGATE &&
                consentManager.activityTracker.currentActivity !is ConsentActivity
            ) {
                downstream.emit(unsafeValue)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<CampaignEvent>) {
        source.collect(ConsentStateCollector(collector, consentManager))
    }
}
