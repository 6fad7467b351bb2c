/*
 * Forwards a VAST tracking event named in a WebView message to the bridge's adapter, and only logs
 * the event when there is no adapter.
 */
package app.ads

import org.json.JSONObject

/** Reacts to VAST tracking commands relayed from the WebView layer. */
private class VastTrackingCommandRunner(
    private val bridge: NativeCommand,
    private val message: JSONObject?,
) : () -> Unit {
    override fun invoke() {
        bridge.run {
            try {
                // A null message yields null here, while a message without the event key makes
                // getString throw, which the catch below logs.
                val event = message?.getString(FIELD_EVENT)
                if (event != null) {
                    // Read once into a local so that the null check and the call use the same
                    // value.
                    val nativeAdapter = adapter
                    if (nativeAdapter != null) {
                        nativeAdapter.trackVastEvent(event)
                    } else {
                        Log2.i("JS->Native Track VAST event message: $event")
                    }
                } else {
                    Log2.e("Tracking command received but event is missing!")
                }
            } catch (e: Exception) {
                Log2.e("Exception while parsing webview VAST tracking", e)
            }
        }
    }

    companion object {
        private const val FIELD_EVENT = "event"
    }
}
