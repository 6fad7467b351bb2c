/*
 * Picks a collector wrapper from indexNumber each time the flow is collected. Index 0 maps
 * Session2 values through NewSessionMapper, and any other index uses FilteredFlow. arg must be the
 * matching owner type, or the cast throws.
 */
package config.triggers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.prefs.BasePreference
import app.prefs.FilteredFlow

class SessionSwitchFlow(
    val source: Flow<Any?>,
    val arg: Any?,
    val indexNumber: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (indexNumber) {
            0 -> source.collect(NewSessionMapper(collector, arg as SessionIdConfigProperty))
            else -> source.collect(FilteredFlow(collector, arg as BasePreference))
        }
    }
}
