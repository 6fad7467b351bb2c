package app.config

import kotlinx.coroutines.flow.FlowCollector

class LanviTecFlowProducer(
    private val config: Config
) {
    // Waits for the config initialization job, then signals once.
    suspend fun collect(collector: FlowCollector<Unit>) {
        config.initJob.join()
        // If initJob was cancelled, join still returns and the signal is still sent.
        collector.emit(Unit)
    }
}
