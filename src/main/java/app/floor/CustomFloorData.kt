package app.floor

import analytics.listeners.EventListener2
import app.ads.AdUnitKey
import com.lorrafen.analytics.event.Event

/**
 * Attaches the custom floor to analytics events; ENABLED and DISABLED carry no ad unit and differ
 * only in isEnabled.
 */
data class CustomFloorData(
    val value: AdUnitKey?,
    val isEnabled: Boolean
) : EventListener2 {
    /** A floor at [price], on, as the MAX banner's bidding callback makes it. */
    constructor(price: Double) : this(AdUnitKey(price), true)

    /** A bidding floor, as the MAX banner's bidding loader makes it. */
    constructor(floor: ads.maxconfig.GaldaLor, isEnabled: Boolean) : this(AdUnitKey(floor.value), isEnabled)

    override fun fillEvent(builder: Event.EventBuilder) {
        if (value != null) {
            builder.data.putDouble("custom_floor", value.price)
        } else {
            // Without an ad unit the parameter is still sent, as -1.
            builder.putInt(-1, "custom_floor")
        }
    }

    companion object {
        val DISABLED = CustomFloorData(null, false)
        val ENABLED = CustomFloorData(null, true)
    }
}
