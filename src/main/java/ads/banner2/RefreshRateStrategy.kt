/*
 * Holds the refresh-rate strategy list, the current choice and a barrier counter. Both lateinit
 * fields must be set before selectStrategy runs.
 */
package ads.banner2

import bannerlog.BannerLog
import app.ads.banner2.BannerRefreshRate
import easybanner.EasyBannerLogger
import java.util.logging.Level

internal class RefreshRateStrategy {
    lateinit var strategies: List<BannerRefreshRate>
    lateinit var currentStrategy: BannerRefreshRate
    var barrier = 0

    /**
     * Находит из списка последний элемент, у которого switchBarrier <= barrier
     */
    fun selectStrategy() {
        // This throws NoSuchElementException when no entry qualifies. For example, barriers 0, 5
        // and 10 with a barrier of 7 pick the entry with 5.
        val findLast = strategies.last { it.switchBarrier <= barrier }
        if (currentStrategy != findLast) {
            currentStrategy = findLast
            val log = BannerLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[RefreshRate] strategy changed to: $findLast")
            }
        }
    }
}
