/*
 * Emits the ad held by the given LanviTec into the collector.
 */
package app.rewarded2

import app.lanvitec.LanviTec
import app.rewarded.SessionRewardedAd
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitLanviTec(collector: FlowCollector<SessionRewardedAd>, lanviTec: LanviTec) {
    collector.emit(lanviTec.ad)
}
