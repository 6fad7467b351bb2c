/*
 * Turns banner state changes from the shared flow into CcProtectionEvents for the container's
 * config store. The return type is Nothing because shared-flow collection does not complete, so
 * the caller must cancel the coroutine to stop it.
 */
package app.banner4

import ads.ccprotection.CcProtectionEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Handling banner state events and changing the configuration state
 */
internal class BannerContainerStateCollector(
    private val lazyLayout: LazyHolder,
    private val container: BannerContainer2,
) {

    /**
     * Reading the lazy value creates the flow on first use. asSharedFlow exposes it read-only
     * here.
     */
    suspend fun run(): Nothing = lazyLayout.lazyLayout.value.asSharedFlow().collect(StateCollector(container))

    private class StateCollector(
        private val container: BannerContainer2
    ) : FlowCollector<BannerStateInfo> {
        override suspend fun emit(value: BannerStateInfo) {
            val banner = value.banner
            when (value.state) {
                // State 1 also stores the banner weakly as the container's current listener, which
                // the error and overlay code read later. States 2 and 3 only dispatch events, and
                // any other value is ignored.
                1 -> {
                    container.listenerRef = WeakReference(banner)
                    container.configStore.dispatch(CcProtectionEvent.BannerShowing(impressionData = banner.adState))
                }

                2 -> {
                    container.configStore.dispatch(CcProtectionEvent.BannerClicked(impressionData = banner.adState))
                }

                3 -> {
                    container.configStore.dispatch(CcProtectionEvent.BannerDoubleClicked(impressionData = banner.adState))
                }
            }
        }
    }
}
