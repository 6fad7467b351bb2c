/*
 * Compares incoming A/B test groups with the map saved under the all_ab_groups preference, which
 * AbTestGroups parses from JSON and which falls back to an empty object when nothing is saved. It
 * sends an ab_group analytics event for each test whose group differs, logging the change when the
 * module is enabled, and then saves the stored map merged with the incoming one.
 */
package abtest.analytics

import abtest.AbTestGroups
import app.modules.AbTestModule
import com.lorrafen.analytics.event.Event
import java.util.logging.Level

internal class AbGroupSyncJob(
    private val holder: AbGroupSyncHolder
) {
    suspend fun run(data: Map<String, String>) {
        val storage = holder.storage
        val storedGroupsJson = storage.prefs.getString("all_ab_groups", "{}") ?: "{}"
        val storedGroups = AbTestGroups.parseAbTestGroups(storedGroupsJson)

        // Find group changes and send analytics events about changes
        data.forEach { (testName, testGroup) ->
            val storedGroup = storedGroups[testName]
            // A test that was never stored has a null storedGroup, so it always counts as changed
            // and produces an event.
            if (storedGroup != testGroup) {
                if (AbTestModule.INSTANCE.isEnabled) {
                    AbTestModule.INSTANCE.logger.log(Level.INFO, "Group changed in $testName: $storedGroup->$testGroup")
                }
                Event.EventBuilder("ab_group", false)
                    .putString(testName, "test")
                    .putString(testGroup, "group")
                    .build()
                    .sendToDefault()
            }
        }

        // Save groups
        val groups = storedGroups + data
        // The merged map lets incoming entries override stored ones while keeping tests absent
        // from data, so {a=x, b=y} plus {b=z} is saved as {a=x, b=z}.
        storage.saveGroups("all_ab_groups", groups, true)
    }
}
