/*
 * Runs as a preferences edit block that asks every registered trigger to commit its lifetime value
 * if missing, recording in the shared flag whether any did.
 */
package metrics.triggers

import android.content.SharedPreferences
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import metrics.log.MetricsLog

internal class ConfigResetAction(
    private val manager: ConfigTriggerManager,
    private val changed: Ref.BooleanRef
) : (SharedPreferences.Editor) -> Unit {

    override fun invoke(editor: SharedPreferences.Editor) {
        manager.getTriggers().values.forEach { trigger ->
            val reset = trigger.commitLifetimeIfMissing(editor)
            if (reset) {
                if (MetricsLog.enabled) {
                    MetricsLog.logger.log(
                        Level.FINE,
                        "[ConfigTrigger] Reset lifetime value for ${trigger.key.name}"
                    )
                }
            }
            // reset is computed before the OR, so every trigger still gets its call, and one true
            // stays true.
            changed.element = changed.element || reset
        }
    }
}
