/*
 * Adds the latest A/B group values to every analytics event as a comma-joined ab_groups parameter;
 * AbGroupsCollector replaces groups.
 */
package abtest.analytics

import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event

internal class AbGroupsInfoProvider : EventListener2 {

    var groups: Collection<String> = emptyList()

    override fun fillEvent(event: Event.EventBuilder) {
        with(groups) {
            val groupsStr = foldIndexed(StringBuilder()) { index, acc, group ->
                if (acc.isNotEmpty() && index != size) {
                    acc.append(',')
                }
                acc.append(group)
            }.toString()
            event.param(groupsStr, "ab_groups")
        }
    }
}
