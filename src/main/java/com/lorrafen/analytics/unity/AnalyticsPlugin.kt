/*
 * Exposes analytics calls to Unity as static methods. One builds and sends an event from a
 * serialized params string, and the others set or remove a property on the shared Analytics
 * instance.
 */
package com.lorrafen.analytics.unity

import com.lorrafen.analytics.event.Event
import analytics2.Analytics
import analytics2.EventSink
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityParams

@UnityCallable
object AnalyticsPlugin {

    private val analytics: EventSink = Analytics.FACTORY.getInstance()

    @UnityCallable
    @JvmStatic
    fun AnalyticsSendEvent(eventName: String, params: String) {
        val eventParams = UnityParams.parse(params, "couldn't parse Event params")

        val event = Event.EventBuilder(eventName).apply {
            eventParams.stringParams.run {
                keySet().forEach {
                    // this@apply sends putString to the event builder rather than to the run
                    // receiver, which is the parsed string params.
                    this@apply.putString(getString(it), it)
                }
            }
        }.build()

        event.accept(analytics)
    }

    @UnityCallable
    @JvmStatic
    fun AnalyticsRemoveProperty(key: String) {
        analytics.removeProperty(key)
    }

    @UnityCallable
    @JvmStatic
    fun AnalyticsSetProperty(key: String, value: String?) {
        analytics.setProperty(value, key)
    }

}
