package adjust

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionReadListener

/**
 * Passes the attribution read from the Adjust SDK on to the adapter.
 */
internal class AttributionListener(private val adapter: AdjustAdapter) :
    OnAttributionReadListener {

    /**
     * Receives the one-off read requested after SDK start; it goes through handleAttribution, so
     * attributions without a network are skipped here too.
     */
    override fun onAttributionRead(attribution: AdjustAttribution) {
        adapter.handleAttribution(attribution)
    }

}
