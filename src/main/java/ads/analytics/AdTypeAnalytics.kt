/*
 * Writes the lowercased name of the assigned enum under "type", so BANNER is sent as "banner".
 */
package ads.analytics

import com.lorrafen.ads.AdType
import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event

/**
 * General ad analytics based on ad type.
 */
public class AdTypeAnalytics : EventListener2 {

    public lateinit var type: Enum<*>

    /**
     * Calling this before type is assigned throws, because type is lateinit.
     */
    override fun fillEvent(builder: Event.EventBuilder) {
        builder.putString(type.name.lowercase(), "type")
    }
}
