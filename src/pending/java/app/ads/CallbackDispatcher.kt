/*
 * Wraps one of two deferred actions as a no-argument function. One delivers a dismiss event for an
 * ad to a callback, and the other hands a JSON object to a message handler. Each public
 * constructor fixes the kind tag that invoke switches on.
 */
package app.ads

import ads.callbacks.AdCallback
import ads.callbacks.AdDismissListener
import ads.events.AdClickedEvent
import ads.units.Ad2
import org.json.JSONObject

class CallbackDispatcher private constructor(
    // 0: dismiss callback, 1: JSON message
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : () -> Unit {

    constructor(callback: AdCallback?, ad: Ad2?, message: String) : this(0, callback, ad)

    constructor(handler: JsonMessageHandler, json: JSONObject) : this(1, handler, json)

    override fun invoke() {
        when (this.kind) {
            0 -> {
                // The dismiss event goes out only when the callback is an AdDismissListener and
                // the ad is present. Every other case logs an error instead.
                val callback = this.target as AdCallback?

                if (callback != null) {
                    if (callback is AdDismissListener) {
                        (this.payload as Ad2?)?.let {
                            callback.onAdDismiss(AdClickedEvent(it))
                        } ?: Log2.e("Ad is missing on onAdDismiss", null)
                    } else {
                        Log2.e("Invalid ad type to send onAdDismiss", null)
                    }
                } else {
                    Log2.e("Missing callback on sendDismissCallbackOnMainThread", null)
                }
            }

            else -> {
                (this.target as JsonMessageHandler).handle(payload as JSONObject)
            }
        }
    }
}
