/*
 * Callback objects for LAT handling: one hands back a prebuilt WebView for any context, one sends
 * an LAT-changed analytics event, and one marks the tracker's session ready.
 */
package adjust.state

import android.content.Context
import android.webkit.WebView
import com.lorrafen.analytics.event.Event
import consent4.ConsentManager2
import java.util.logging.Level

internal sealed class LatStateCallback<I, O> : Function1<I, O> {

    class WebViewFactory(private val webView: WebView) : LatStateCallback<Context, WebView>() {
        /**
         * The context is ignored, and every call returns the same WebView instance.
         */
        override fun invoke(context: Context): WebView = webView
    }

    class LatStateChanged(private val consentManager: ConsentManager2) : LatStateCallback<Boolean, Unit>() {

        override fun invoke(isLatApplies: Boolean) {
            val storage = consentManager.consentStorage
            val builder = Event.Builder("gdpr_lat_state_changed", false)
            // The event carries the storage's LAT parameters; isLatApplies itself is not added.
            storage.latParams.appendParams(builder)
            val event = builder.build()
            storage.analytics.sendEvent(event)
        }
    }

    class LatState(private val tracker: AdjustStateTracker) : LatStateCallback<Boolean, Unit>() {

        override fun invoke(isLatApplies: Boolean) {
            tracker.apply {
                // A false value changes nothing, and sessionReady is only ever set to true here.
                if (isLatApplies) {
                    sessionReady.set(true)

                    // The session info is only requested when logging is enabled
                    if (optionalLogger.isEnabled) {
                        optionalLogger.logger.log(
                            Level.INFO,
                            "[AdjustStateTracker] subscribeForActivityUpdates result: ${refreshSessionInfo()}"
                        )
                    }
                }
            }
        }
    }
}
