/*
 * Formats each tracked event as one log line when settings enables it. For example, name click
 * with data a=1, b=2 logs click: a=1, b=2, and an event with no data logs just click.
 */
package app.analytics4

import analytics2.EventTracker
import app.eventlogging.EventLoggerSettings
import app.logging.Logger
import com.lorrafen.analytics.event.Event

internal class EventLogger : EventTracker {

    /**
     * Must be assigned before the first track call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var settings: EventLoggerSettings

    override fun track(event: Event) {
        if (settings.isEnabled()) {
            val eventDataString = buildString {
                append(event.name)

                val iter = event.data.keys.iterator()
                if (iter.hasNext()) {
                    append(": ")
                }

                while (iter.hasNext()) {
                    val nextKey = iter.next()
                    append(nextKey)
                    append('=')
                    append(event.data[nextKey])
                    if (iter.hasNext()) {
                        append(", ")
                    }
                }
            }

            Logger.log(eventDataString)
        }
    }
}
