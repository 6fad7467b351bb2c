/*
 * Adds an orientation string to each event: port or land, and undef for any other value. It reads
 * the current configuration on every call, so a rotation shows up in the next event.
 */
package app.analytics3

import analytics.listeners.EventListener2
import android.content.res.Configuration
import android.content.res.Resources
import com.lorrafen.analytics.event.Event

internal class OrientationParam(private val resources: Resources) : EventListener2 {

    override fun fillEvent(event: Event.EventBuilder) {
        event.putString(
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "port"
                Configuration.ORIENTATION_LANDSCAPE -> "land"
                else -> "undef"
            }, "orientation")
    }
}
