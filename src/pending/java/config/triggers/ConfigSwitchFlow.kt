/*
 * Picks a collector wrapper from indexNumber each time the flow is collected. Index 0 maps
 * sessions to trigger data with SessionMapper, and any other index filters through
 * SessionIntervalFilter. arg must have the type that the chosen wrapper expects, or the cast
 * throws.
 */
package config.triggers

import cachesize.CacheSizeTracker
import cachesize.SessionIntervalFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigSwitchFlow(
    val source: Flow<Any?>,
    val arg: Any?,
    val indexNumber: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (indexNumber) {
            0 -> source.collect(SessionMapper(collector, arg as SessionCountConfigProperty))
            else -> source.collect(SessionIntervalFilter(collector, arg as CacheSizeTracker))
        }
    }
}
