/*
 * Serves as a swap timer's completion callback and reaches the timer and finish function only
 * through the shared SwapState.
 */
package ads.banner2

import bannerlog.BannerLog
import easybanner.EasyBannerLogger
import java.util.logging.Level

/**
 * По таймауту сбрасывает таймер свапа и вызывает onFinish
 */
internal class SwapTimerFinishCallback(private val swapState: SwapState) : () -> Unit {
    override fun invoke() {
        val log = BannerLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[Swap] Timer finish")
        }
        // The timer is cleared first, so onFinish sees no pending timer and can set a new one.
        swapState.timer = null
        swapState.onFinish()
    }
}
