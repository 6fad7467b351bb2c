/*
 * Chooses which of two banner sources goes on screen: the ad cycle controller or the precache
 * controller. When both are ready, the higher price wins. When only the ad cycle is ready, it is
 * used. When only the precache is ready, it is used only if the ad cycle is not loading. When
 * nothing can be shown, a precache load is scheduled after the configured delay, but only if
 * precaching is enabled.
 */
package ads.banner2

import ads.banner2.log.bannerLog
import java.util.logging.Level

internal class ShowDecisionTask(private val controller: BannerController) : Runnable {

    override fun run() {
        val controller = controller
        val adCycleState = controller.adCycleController.state
        val precacheDalvaVelController = controller.precacheDalvaVelController
        val precacheState = precacheDalvaVelController.state

        if (adCycleState.isReady && precacheState.isReady) {
            // The >= sends ties to the ad cycle. For example, 1.5 against 1.5 swaps in the ad
            // cycle, while 1.5 against 2.0 swaps in the precache.
            if (controller.adCyclePrice >= controller.precacheDalvaVelPrice) {
                if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "[Show][AdCycle] Show: adCycle price wins")
                controller.swapAds(
                    sourceStep = "[Show][AdCycle]",
                    activeController = controller.adCycleController,
                    sourceController = controller.precacheDalvaVelController
                )
            } else {
                if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins")
                controller.swapAds(
                    sourceStep = "[Show][PrecacheDalvaVel]",
                    activeController = controller.precacheDalvaVelController,
                    sourceController = controller.adCycleController
                )
            }
        } else if (adCycleState.isReady) {
            if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "[Show][AdCycle] Show: precacheDalvaVel disabled or not ready")
            controller.swapAds(
                sourceStep = "[Show][AdCycle]",
                activeController = controller.adCycleController,
                sourceController = controller.precacheDalvaVelController
            )
        } else if (precacheState.isReady && !adCycleState.isLoading) {
            if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: adCycle is not ready")
            // Reached only when the ad cycle is not ready. A ready precache still waits while the
            // ad cycle is loading, and that case falls through to the skip branch.
            controller.swapAds(
                sourceStep = "[Show][PrecacheDalvaVel]",
                activeController = controller.precacheDalvaVelController,
                sourceController = controller.adCycleController
            )
        } else {
            if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "[Show] Skip show. Ad not ready. adCycleState: $adCycleState")

            val delay = controller.config.precacheDalvaVelConfig.loadDelay
            if (controller.config.precacheDalvaVelConfig.isEnabled) {
                if (bannerLog.isEnabled) bannerLog.logger.log(Level.INFO, "Schedule precache dalvaVel load in $delay")
                controller.delayedPrecacheLoad.schedule(delay)
            }
        }
    }
}
