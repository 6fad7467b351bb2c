/*
 * Adds the current screen name to each analytics event.
 */
package timing

import analytics.listeners.EventListener2
import app.screen.ScreenNameController
import com.lorrafen.analytics.event.Event

/**
 * Adds the current screen to an event.
 */
internal class ActivityStateProvider(private val screens: ScreenNameController) : EventListener2 {

    override fun fillEvent(eventBuilder: Event.EventBuilder) {
        // Reads the controller's current screen again for every event that is filled.
        eventBuilder.putString(screens.currentScreen, "screen")
    }
}
