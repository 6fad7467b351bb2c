/*
 * Emits one rewarded-type impression carrying the given ad's impression revenue to the collector.
 */
package app.rewarded2

import app.metrics2.Impression
import com.lorrafen.ads.AdType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitAdCallback(collector: FlowCollector<Impression>, ad: RewardedAd) {
    collector.emit(Impression(AdType.REWARDED, ad.impressionData.revenue))
}
