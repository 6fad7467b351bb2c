/*
 * Wraps a fixed string as an ad id, reported under "impression_id" with no attempts count.
 */
package app.ads.model2

import com.lorrafen.analytics.event.Event.EventBuilder

internal data class StringAdId(val value: String) : AdId {
    override val id
        get() = value

    override fun fillEvent(builder: EventBuilder) {
        builder.putString(value, "impression_id")
    }

    override fun toString(): String {
        return "id=$value"
    }
}
