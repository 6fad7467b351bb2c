package ads.di

import kotlinx.coroutines.flow.FlowCollector
import valrivik.BannerView2

/**
 * Forwards only BannerView2.STARTED and drops every other value.
 */
class StartedStateFilterCollector<T>(private val delegate: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == BannerView2.STARTED) {
            delegate.emit(value)
        }
    }
}
