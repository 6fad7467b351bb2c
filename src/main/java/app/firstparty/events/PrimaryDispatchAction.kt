/*
 * Asks a sink to build a revenue event for an ad and uploads it. If the sink returns null, nothing
 * is uploaded.
 */
package app.firstparty.events

import com.lorrafen.ads.AdType
import evtezo.FirstPartyEventSink
import app.ads.model2.AdData2

internal class PrimaryDispatchAction(
    private val ad: AdType,
    private val impressionData: AdData2
) : Function1<FirstPartyEventSink, Unit> {
    override operator fun invoke(adapter: FirstPartyEventSink) {
        val receipt = adapter.buildRevenueEvent(ad, impressionData)
        receipt?.let { adapter.upload(it) }
    }
}
