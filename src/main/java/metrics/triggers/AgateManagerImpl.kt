package metrics.triggers

import com.google.gson.JsonElement
import metrics.log.MetricsLog

/**
 * Runs when a config update asked for by triggers ends, however it ends, and logs which triggers
 * asked for it.
 */
internal class AgateManagerImpl(
    private val manager: ConfigTriggerManager,
    private val body: Map<String, JsonElement?>?,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val triggered = with(manager) { body.parseTriggered() }
        if (cause == null) {
            MetricsLog.d { "[ConfigTrigger] config update for $triggered done" }
        } else {
            MetricsLog.w(cause) { "[ConfigTrigger] config update for $triggered ended" }
        }
    }
}
