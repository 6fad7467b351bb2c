package app.ads.model2

import com.lorrafen.analytics.event.Event.EventBuilder
import java.util.UUID

/**
 * Ad id generated from a random UUID, with an attempts counter.
 */
class GeneratedAdId : AdId {
    /**
     * Each instance gets its own random id when it is created.
     */
    override val id: String = UUID.randomUUID().toString()

    //Attempts counter, reported together with the id.
    var attempts = 0

    override fun fillEvent(builder: EventBuilder) {
        builder.putString(id, "impression_id")
        // attempts is reported as is, so it stays 0 unless the holder increments it.
        builder.putInt(attempts, "attempts_count")
    }

    override fun toString(): String {
        return "id=$id"
    }
}
