/*
 * Calls the manager's updateConfigIgnoreError with no config and applyNow set to false.
 */
package metrics.triggers

internal class ConfigTriggersStarter(
    private val manager: ConfigTriggerManager,
) {

    suspend operator fun invoke() {
        manager.updateConfigIgnoreError(null, applyNow = false)
    }
}
