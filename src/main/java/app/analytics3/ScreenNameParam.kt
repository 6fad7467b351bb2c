/*
 * Writes the value from screenRef.get() into the screen field, read afresh on every fill.
 */
package app.analytics3

import analytics.listeners.EventListener2
import app.screen.ScreenNameController
import com.lorrafen.analytics.event.Event

internal class ScreenNameParam(private val screenState: ScreenNameController) :
    EventListener2 {

    override fun fillEvent(event: Event.EventBuilder) {
        event.putString(screenState.screenRef.get(), "screen")
    }
}
