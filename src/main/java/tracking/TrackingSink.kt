/*
 * Adds the manufacturer, model, API level and a tablet-or-phone type to each analytics event.
 */
package tracking

import analytics.listeners.EventListener2
import android.content.Context
import android.os.Build
import com.lorrafen.analytics.event.Event

/**
 * Adds the device's model, manufacturer and Android version to an event.
 */
internal class TrackingSink(context: Context) : EventListener2 {

    /**
     * Computed once when the object is built: a smallest width of 720dp gives tablet and 411dp
     * gives phone. Later configuration changes are not picked up.
     */
    private val isTablet = context.resources.configuration.smallestScreenWidthDp >= 600

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        eventBuilder.putString(Build.MANUFACTURER, "device_manufacturer")
        eventBuilder.putString(Build.MODEL, "device_model")
        eventBuilder.putInt(Build.VERSION.SDK_INT, "os_api")
        eventBuilder.putString(if (isTablet) "tablet" else "phone", "device_type")
    }
}
