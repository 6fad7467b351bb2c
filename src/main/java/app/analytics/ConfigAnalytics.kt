package app.analytics

import analytics2.Analytics
import analytics2.EventSink
import config2.ConfigLogger

/**
 * Global analytics parameters set by the config module (e.g. "p_conf_id"): the analytics module
 * adds them to every event that takes default params.
 */
class ConfigAnalytics {
    fun setGlobalParam(name: String, value: String?) {
        val analytics = Analytics.FACTORY.getInstance() as EventSink
        if (value == null) analytics.removeProperty(name) else analytics.setProperty(value, name)
        ConfigLogger.fine { "Global param $name = $value" }
    }
}
