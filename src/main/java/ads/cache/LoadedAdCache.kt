/*
 * Keeps at most two loaded ads: the current mediatorAd and one earlier ad kept for reuse. setAd
 * swaps a new current ad in, keeping the old one when mediator reuse is enabled and it is ready,
 * and destroying it otherwise. createReuseResult brings the kept ad back as current and counts the
 * reuse, while clear drops the kept ad and its reuse state. The callback receives every event from
 * an ad's event flow together with that ad, collected in the handler scope.
 */
package ads.cache

import app.ads.core.AdConfig2
import app.ads.core.AdInstance
import app.coroutine3.AppScopes
import app.floor.CustomFloorData
import app.waterfall.WaterfallInfo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger2
import java.util.logging.Level

/*
 * A class to store an AdInstance that is already loaded.
 */
internal class LoadedAdCache<Ad : AdInstance>(
    var config: AdConfig2,
    private val log: Logger2,
    private val callback: (Ad, Int) -> Unit
) {
    /** The previous mediator ad kept for reuse. */
    internal var ad: Ad? = null
        private set
    /** The current ad. */
    internal var mediatorAd: Ad? = null
    /**
     * Rises by one per createReuseResult and goes back to 0 only in clear().
     */
    private var reuseCount: Int = 0
    internal var waterfallInfo: WaterfallInfo? = null
    internal var customFloorData: CustomFloorData? = null

    private var lastReuseTime = 0L

    /**
     * Returns null when mediator reuse is disabled. Otherwise the kept ad becomes current, and if
     * the old current ad is ready the two swap places. Reuse is passed as true so no second event
     * collection starts. The count is pre-incremented, so the first reuse after a clear reports 1.
     */
    internal fun createReuseResult() : AdReuseResult? {
        if (!config.mediatorConfig.isEnabled) {
            return null
        }

        setAd(ad, true)
        lastReuseTime = System.currentTimeMillis()
        return AdReuseResult(
            count = ++reuseCount,
            startTimestamp = lastReuseTime,
            customDelta = 0L,
            waterfallInfo = waterfallInfo,
            customFloorData = customFloorData
        )
    }

    /**
     * Leaves mediatorAd untouched; only the kept ad and its reuse data are discarded.
     */
    internal fun clear() {
        ad?.destroy()
        ad = null
        reuseCount = 0
        waterfallInfo = null
        customFloorData = null
    }


    internal fun setAd(ad: Ad?, reuse: Boolean) {
        // Setting the same instance again is a no-op, so it is neither destroyed nor subscribed
        // twice.
        if (mediatorAd == ad) {
            return
        }

        if (ad == null) {
            // A ready current ad also discards the kept ad and resets reuse state before the
            // current ad is destroyed.
            if (mediatorAd?.isReady == true) {
                clear()
            }

            mediatorAd?.destroy()
            mediatorAd = null

            return
        }

        val previousMediatorAd = mediatorAd
        val isMediatorReuse = config.mediatorConfig.isEnabled

        // Keeping the previous ad replaces this.ad without destroying whatever was kept before.
        if (isMediatorReuse && previousMediatorAd?.isReady == true) {
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "Mediator reuse is enabled, keeping previous ad instance")
            }
            this.ad = previousMediatorAd
        } else {
            previousMediatorAd?.apply {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Mediator reuse is disabled or previous ad is not mediator ad - destroying it")
                }
                destroy()
            }
        }

        mediatorAd = ad
        // Only with reuse false does collection of the event flow start, so an ad already
        // collected when first set gets no duplicate callbacks.
        if (!reuse) {
            ad.getEventFlow()
                .onEach { event -> callback(ad, event) }
                .launchIn(AppScopes.handlerScope)
        }
    }
}
