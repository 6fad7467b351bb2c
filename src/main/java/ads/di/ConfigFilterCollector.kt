/*
 * Forwards only AdsConfig values whose mediatorNetwork equals the filter's mediatorNetwork,
 * dropping every other value.
 */
package ads.di

import app.ads.config2.AdsConfig
import app.ads.config2.MediatorHolder
import kotlinx.coroutines.flow.FlowCollector

class ConfigFilterCollector<T>(
    private val delegate: FlowCollector<T>,
    private val filter: MediatorHolder
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value is cast to AdsConfig, so a value of another type throws ClassCastException
        // here instead of being skipped.
        if (
            (value as AdsConfig).mediatorNetwork == filter.mediatorNetwork
        ) {
            delegate.emit(value)
        }
    }
}
