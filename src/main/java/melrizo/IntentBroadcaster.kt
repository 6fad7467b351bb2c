package melrizo

import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Passes every intent, null included, to each registered listener in insertion order.
 */
internal object IntentBroadcaster : IntentListener {

    /*
    CopyOnWriteArraySet allows notifying listeners while the set
    is modified from other threads.
     */
    val listeners = CopyOnWriteArraySet<IntentListener>()

    override fun onIntent(intent: Intent?) {
        // Iterates a snapshot, so a listener added during dispatch misses this intent.
        for (listener in listeners) {
            listener.onIntent(intent)
        }
    }
}
