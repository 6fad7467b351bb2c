package app.abtest

import abtest.AbTestGroups
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each raw string that is emitted into one parsed map, which it emits downstream.
 */
internal class AbGroupMapper(
    private val upstream: FlowCollector<Map<String, String>>,
    private val store: AbGroupStore
) : FlowCollector<String> {

    // Parses the stored JSON string into a group map before passing it on.
    override suspend fun emit(value: String) {
        val groups = AbTestGroups.parseAbTestGroups(value)
        upstream.emit(groups)
    }

}
