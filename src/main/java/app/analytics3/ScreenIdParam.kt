/*
 * Writes the controller's currentScreen into the event's screen field each time an event is
 * filled.
 */
package app.analytics3

import analytics.listeners.EventListener2
import app.screen.ScreenNameController
import com.lorrafen.analytics.event.Event

internal class ScreenIdParam(private val screenState: ScreenNameController) :
    EventListener2 {

    override fun fillEvent(event: Event.EventBuilder) {
        event.putString(screenState.currentScreen, "screen")
    }
}
