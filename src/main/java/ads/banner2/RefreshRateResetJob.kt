/*
 * Returns refresh-rate selection to its starting point, so the strategy becomes the last entry
 * whose switchBarrier is zero or less.
 */
package ads.banner2

import bannerlog.BannerLog
import easybanner.EasyBannerLogger
import java.util.logging.Level

/**
 * Сбрасывает барьер и заново выбирает стратегию обновления.
 */
internal class RefreshRateResetJob(private val refreshRateController: RefreshRateStrategy) {
    fun reset() {
        val log = BannerLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[RefreshRate] reset barrier")
        }
        // This must come before selectStrategy, which reads barrier.
        refreshRateController.barrier = 0
        refreshRateController.selectStrategy()
    }
}
