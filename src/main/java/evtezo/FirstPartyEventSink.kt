/*
 * Contract for sinks that build impression and revenue events from ad data, upload the resulting
 * extras and expose an enabled flag.
 */
package evtezo

import com.lorrafen.ads.AdType
import app.firstparty.events.NetworkExtras
import app.ads.model2.AdData2

internal interface FirstPartyEventSink {

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun upload(extras: NetworkExtras)

    fun buildImpressionEvent(density: AdType, impressionData: AdData2): NetworkExtras?

    fun buildRevenueEvent(density: AdType, impressionData: AdData2): NetworkExtras?
}
