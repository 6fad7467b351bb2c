package consent.tracking

import analytics2.EventSink
import analytics2.EventTracker
import app.device.DeviceInfo2
import com.lorrafen.analytics.event.Event
import identification.Identification

/**
 * The consent module's own events while the app is stopped: each goes to [analytics] with the
 * user's EUID and the SDK version.
 */
internal class MinimalEventSink(
    private val analytics: EventSink,
    private val identification: Identification,
    private val deviceInfo: DeviceInfo2
) : EventTracker {

    override fun track(event: Event) {
        event.data.putString("euid", identification.euid)
        event.data.putString("sdk_version", deviceInfo.sdkVersion)
        analytics.track(event)
    }
}
