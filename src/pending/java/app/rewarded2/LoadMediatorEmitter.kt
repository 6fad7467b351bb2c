/*
 * Emits a load-state record that tags the current impression id as a rewarded ad load from the
 * mediator provider.
 */
package app.rewarded2

import ads.analytics.AdLoadStateInfoImpl
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RewardedController2.emitLoadMediator(collector: FlowCollector<AdLoadStateInfoImpl>) {
    collector.emit(
        AdLoadStateInfoImpl(
            AdType.REWARDED,
            this.tracker.impressionId.id,
            AdProvider.MEDIATOR,
            24
        )
    )
}
