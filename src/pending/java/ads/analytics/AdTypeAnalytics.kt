package ads.analytics

import app.ads.model.AdType
import analytics.listeners.EventListener2
import com.lorrafen.analytics.event.Event

/**
 * General ad analytics based on ad type.
 */
public class AdTypeAnalytics : EventListener2 {

    /**
     * Must be assigned before serialize, or access throws UninitializedPropertyAccessException.
     */
    public lateinit var type: AdType

    override fun serialize(builder: Event.EventBuilder) {
        builder.put(type.value, "type")
    }
}
