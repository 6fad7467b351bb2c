package analytics.csv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Waits for consent after each value of [source] and emits Unit once it is given.
 *
 * @param source Session started flow
 * @param owner Owner instance providing the consent source
 */
internal class ConsentFlow(

    private val source: SessionStartedFlow,
    private val owner: EventInfoHelper
) : Flow<Unit> {

    /**
     * Each emit suspends until consent, so upstream values are handled one at a time and queue
     * behind it.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ConsentCollector(collector, owner))
    }
}
