package app.analytics

import config2.ConfigLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Global analytics parameters set by the config module (e.g. "p_conf_id"), kept for the analytics
 * module to attach to its events.
 */
class ConfigAnalytics {
    fun setGlobalParam(name: String, value: String?) {
        if (value == null) params.remove(name) else params[name] = value
        ConfigLogger.fine { "Global param $name = $value" }
    }

    companion object {
        val params: MutableMap<String, String> = ConcurrentHashMap()
    }
}
