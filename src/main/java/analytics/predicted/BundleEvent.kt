/*
 * An event whose parameters sit in an Android Bundle, as rebuilt by LoadFileAction from the saved
 * file; accepting a tracker just hands itself to it.
 */
package analytics.predicted

import analytics2.EventTracker
import android.os.Bundle
import com.lorrafen.analytics.event.Event

class BundleEvent(
    override val name: String,
    override val timestamp: Long,
    override val data: Bundle,
) : Event {

    override val skipDefaultParams: Boolean =
        false

    override fun accept(visitor: EventTracker) {
        visitor.track(this)
    }
}
