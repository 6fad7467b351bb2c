/*
 * Lets a metrics event collector be called like a function; each call forwards to emit.
 */
package app.interstitial

import app.metrics2.MetricsEvent
import kotlinx.coroutines.flow.FlowCollector

internal class AdEventCollectorRef(private val receiver: FlowCollector<MetricsEvent>) {
    suspend operator fun invoke(value: MetricsEvent) = receiver.emit(value)
}
