package system

import analytics2.AnalyticsApi
import com.lorrafen.analytics.event.Event

/**
 * Sends the system settings events.
 */
internal class SystemSettingsLogger(private val analytics: AnalyticsApi) {

    /** A system setting changed while the app was in the foreground. */
    fun onSettingChanged(name: String) {
        analytics.track(Event.EventBuilder("ad_system_setting_changed", false).putString(name, "setting").build())
    }
}
