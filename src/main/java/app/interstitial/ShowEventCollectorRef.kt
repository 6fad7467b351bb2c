/*
 * Call-style wrapper that forwards AdLoadStateInfo values to a collector's emit.
 */
package app.interstitial

import ads.analytics.AdLoadStateInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ShowEventCollectorRef(private val receiver: FlowCollector<AdLoadStateInfo>) {
    suspend operator fun invoke(value: AdLoadStateInfo) = receiver.emit(value)
}
