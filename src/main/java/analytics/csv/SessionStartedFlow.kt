package analytics.csv

import app.network.ConnectionManager
import app.screen.ScreenSourceFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * For each value of the [source] flow emits the first value of the flow
 * built from the state holder of [provider].
 *
 * @param source The screen source flow
 * @param provider The connection manager providing the state holder
 */
internal class SessionStartedFlow(

    private val source: ScreenSourceFlow,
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
