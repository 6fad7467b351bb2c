/*
 * Emits one banner load-state event marked as coming from the mediator and tagged with the
 * impression id of the cycle's current request.
 */
package app.banner.elveren

import ads.analytics.AdLoadStateInfoImpl
import bx.r1_2
import com.lorrafen.ads.AdSourceType
import com.lorrafen.ads.AdType

internal class BannerLoadMediatorCollector(
    private val flow: r1_2,
    private val cycle: BannerAdCycle,
) {

    internal suspend fun collect(): Unit = with(cycle) {
        flow.emit(
            AdLoadStateInfoImpl(
                adType = AdType.BANNER,
                requestId = request.impressionId.id,
                adSourceType = AdSourceType.MEDIATOR,
            )
        )
    }

}
