package analytics.csv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each value of [source] to the id taken from the owner's analytics.
 *
 * @param source Flow of Units from consent flow
 * @param owner Owner instance providing analytics access
 */
internal class ConfigIdFlow(

    private val source: ConsentFlow,
    private val owner: EventInfoHelper
) : Flow<String> {

    /**
     * Each collect runs the whole upstream chain again, so consent waits are not shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ConfigIdCollector(collector, owner))
    }
}
