/*
 * Wraps the upstream flow with a collector chosen by kind: kind 0 uses filter as a MediatorHolder
 * to keep only matching configs, and any other kind passes filter as a ConsentManager2 to
 * StartCheckCollector.
 */
package ads.di

import app.ads.config2.MediatorHolder
import consent4.ConsentManager2
import consent4.StartCheckCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwitchableFilterFlow(private val upstream: Flow<Any?>, private val filter: Any, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(ConfigFilterCollector(collector, filter as MediatorHolder))
            else -> upstream.collect(StartCheckCollector(collector, filter as ConsentManager2))
        }
    }
}
