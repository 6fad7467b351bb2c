package app.ads

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object VastTracker {
    @JvmField
    var adSession: SdkComponent? = null

    @JvmField
    var tracker: EventTracker? = null

    @JvmField
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Tracks a VAST event.
     *
     * @param eventType The type of VAST event to track.
     * @param event The tracking event.
     * @param androidContext Any android context.
     * @param omManager The Open Measurement manager.
     * @param identity The publisher identity.
     */
    @JvmStatic
    fun trackVastEvent(
        eventType: VastEventType,
        event: TrackingEvent?,
        androidContext: Context,
        omManager: OmSdkManager,
        identity: Identity,
    ) {
        // Returns at once; tracking runs later on the IO dispatcher.
        scope.launch {
            // Failures are logged rather than rethrown, because an uncaught failure would cancel
            // the shared scope and stop later events.
            try {
                // adSession is read when the coroutine runs and may be null.
                eventType.track(adSession, event, androidContext.applicationContext, omManager, identity)

            } catch (e: Exception) {
                Logger2.e("Error tracking VAST event ${eventType.eventName}: ${e.message}", e)
            }
        }
    }

}
