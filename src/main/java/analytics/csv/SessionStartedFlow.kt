package analytics.csv

import app.network.ConnectionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * For each value of the [source] flow emits the first value of the flow
 * built from the state holder of [provider].
 *
 * @param source The session states that mean a session has started
 * @param provider The connection manager providing the state holder
 */
internal class SessionStartedFlow(

    private val source: Flow<Int>,
    private val provider: ConnectionManager
) : Flow<Boolean> {

    /**
     * Each collect starts a fresh collection of source with a new collector, so nothing is shared
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SessionStartedCollector(collector, provider))
    }
}
